package parser;

/**
 * Contains methods and resources for parsing existential queries
 */
public class ExistsFormula extends Formula{
    
    /**
     * The tables bound by the quantifier, rendered as the FROM clause.
     */
    TableInstanceList tiList=new TableInstanceList();
    FormulaList subFormula;
    
    /**
     * Note that Select List will be set by the parser on another object
     */
    @Override
    public String toSql() throws ParsingException {
        
        
        // Braces are dropped because the sub formula becomes the whole WHERE clause.
        subFormula.noBraces();
        String where=subFormula.toSql();
        // An empty sub formula gives only the FROM clause, with no WHERE.
        if(subFormula!=null && !where.equals(""))
            return tiList.toSql()+" WHERE "+where;
        else
            return tiList.toSql();
    }
    
    @Override
    public String toString(){
        return "Exists formula:"+subFormula.toString();
    }
}
