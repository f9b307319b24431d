/*
 * Holds formulas in order and writes their SQL back to back, inside the braces set by applyBraces
 * or noBraces, which start empty; a negated list is prefixed with NOT.
 */
package parser;

import java.util.Vector;

/**
 * Contains attributes of Relational Calculus query
 */
public class FormulaList extends Formula{
    Vector<Formula> list=new Vector<Formula>();
    String openBrace="";
    String closeBrace="";
    
    public FormulaList(){
        
    }
    
    public void noBraces(){
        openBrace="";
        closeBrace="";
    }
    public void applyBraces(){
        openBrace="(";
        closeBrace=")";
    }
    
    @Override
    public String toSql() throws ParsingException {
        String result = openBrace;
        boolean applyingNotBrace=false;
        if (isNotted) {
            result += " NOT ";
        }
        for (int i = 0; i < list.size(); i++) {
            Formula f = list.elementAt(i);
            //Incase the first element is notted, then realize the not brace
            if(i==0 && isNotted && !(f instanceof SubExistFormula)&& !(f instanceof SubForAllFormula)){
                result+="(";
                applyingNotBrace=true;
            }

            result += f.toSql();
        }
        if(applyingNotBrace)
            result+=")";
        return result+closeBrace;
    }
    
    @Override
    public String toString(){
        return list.toString();
    }

}
