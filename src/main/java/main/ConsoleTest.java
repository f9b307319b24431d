/*
 * Debug driver that builds query strings from TRCCharacters symbols, parses them in the
 * RAMAKRISHNAN syntax and prints the SQL formed by the select clause followed by the formula list.
 */
package main;

import parser.ColumnList;
import parser.FormulaList;
import parser.Parser;
import parser.ParsingException;
import parser.RegularExpressions;
import parser.TRCCharacters;

/**
 * Testing class for debugging.
 */
public class ConsoleTest {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args)  {
        String relcode="{P| "+TRCCharacters.EXISTS+"S"+TRCCharacters.BELONGSTO+"Sailors "+TRCCharacters.EXISTS+"R"+TRCCharacters.BELONGSTO+"Reserves(S.sname = P.sname ^ P.number =  R.number ^ "+
        		TRCCharacters.EXISTS+"W"+TRCCharacters.BELONGSTO+"Idiots(R.rating=W.rating ^ R.sheat = P.sheat) "+")}";
        
        // p is never parsed; the formula and select lists read from it are replaced by those of
        // pdash before anything prints them.
        Parser p=new Parser(relcode);
        String s="\"red\"";
        String relcodeWAll="{P|"+TRCCharacters.EXISTS+"S"+TRCCharacters.BELONGSTO+"Sailors("+TRCCharacters.FORALL+"B"+TRCCharacters.BELONGSTO+"Boats"+"(B.color="+s+TRCCharacters.OR+
                    "("+TRCCharacters.EXISTS+"R"+TRCCharacters.BELONGSTO+"Reserves(S.sid=R.sid ^R.bid=B.bid^S.sname=P.sname))))}";
        String r=RegularExpressions.conditionMatch;
        // Checks the quoted constant against the same lazy quoted-string pattern that
        // RegularExpressions.strConstMatch holds.
        if(s.matches("\".*?\"")){
            System.out.println("Matches "+s);
        }
        

        System.out.println(relcodeWAll);
        FormulaList list=p.getFormulaList();
        ColumnList selectList=p.getSelectColumns();
        try {
            Parser pdash=new Parser(relcodeWAll);
            pdash.parse(Parser.ParsingSyntaxType.RAMAKRISHNAN);
            list=pdash.getFormulaList();
            selectList=pdash.getSelectColumns();
            System.out.println("result=" + selectList.toSql() +list.toSql());
            String relcode2="{S|S"+TRCCharacters.BELONGSTO+"Sailors ^ (S.sname=\"fool\")"+"}";
            Parser parser2=new Parser(relcode2);
            parser2.parse(Parser.ParsingSyntaxType.RAMAKRISHNAN);
            list=parser2.getFormulaList();
            selectList=parser2.getSelectColumns();
            System.out.println("relcode2="+relcode2+"\n"+  "result=" + selectList.toSql()+list.toSql());
        } catch (ParsingException e) {
            System.out.println(e.getMessage());
        }


    }

}
