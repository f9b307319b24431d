package parser;

/**
 * Represents the logical connective representing the AND and OR operators
 *
 */
public class LogicalConnective extends Formula{

    String connective;

    @Override
    public String toString(){
        return "LogicalConn:"+connective;
    }
    
    public LogicalConnective(String connective){
        this.connective=connective;
    }
    @Override
    public String toSql() throws ParsingException {
        
        // De Morgan: under a NOT, AND becomes OR and OR becomes AND; any other text is rejected.
        // The field stays as parsed, so every call gives the same text.
        String sql=connective;
        if(isNotted){
            if(connective.equals("AND")){
                sql="OR";
            }
            else if(connective.equals("OR")){
                sql="AND";
            }
            else throw new ParsingException("Unknown Logical Connective");
        }
        // The spaces are needed because neighbouring elements are concatenated directly.
        return " "+sql+" ";
    }


}
