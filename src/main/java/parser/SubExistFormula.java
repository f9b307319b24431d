package parser;

/**
 * Represents existential quantifiers present in a query. For eg.
 * (SELECT P.sname FROM Sailors P where EXISTS 
 * (SELECT R.sname FROM Reserves R WHERE R.r>P.r ))
 * Here, (SELECT R.sname FROM Reserves R WHERE R.r>P.r ) is a subexists
 * formula. One can have NOT EXISTS (SELECT R.sname FROM Reserves R WHERE R.r>P.r ) too,
 * which is what a SubForAllFormula is converted into.
 *
 */
public class SubExistFormula extends Formula{

    /**
     * The tables for the inner SELECT's FROM clause.
     */
    TableInstanceList tiList=new TableInstanceList();
    FormulaList subFormula;

    @Override
    public String toString(){
        return "SubExists formula:"+subFormula.toString();
    }

    /**
     * Note that Select List will be set by the parser on another object
     */
    @Override
    public String toSql() throws ParsingException {
        // The sub formula becomes the WHERE clause directly; the surrounding "EXISTS (...)"
        // already groups it.
        subFormula.noBraces();
        String where=subFormula.toSql();
        // isNotted picks NOT EXISTS; the parser sets it for a negated exists, and
        // convertToNotExists in SubForAllFormula for a FORALL.
        if(!isNotted){
            // An empty sub formula leaves out WHERE, so the subquery only tests whether the joined
            // tables have any row.
            if(subFormula!=null && !where.equals(""))
                return "EXISTS (SELECT * "+tiList.toSql()+" WHERE "+
                    where+")";
            else      //True
                return "EXISTS (SELECT * "+tiList.toSql()+")";
        }
        else{
            if(subFormula!=null && !where.equals(""))
                return "NOT EXISTS (SELECT * "+tiList.toSql()+" WHERE "+
                    where+")";
            else      //True
                return "NOT EXISTS (SELECT * "+tiList.toSql()+")";
        }
    }

}
