package parser;

/**
 * Represents condition in the formula list. A condition has the format:
 * Value space Operator space Value <br>
 * Notice that Value can either be a Constant (for ex. 423.5 or "Fun fun fun")
 * or a column like S.sname or S.taxi
 */
public class Condition extends AtomicFormula {

    /**
     * Kept in TRC symbols until toSql swaps NOT_EQUAL, LESSER_OR_EQUAL and GREATER_OR_EQUAL for
     * " != ", " <= " and " >= ".
     */
    private String conditionStatement;
    private boolean hasFreeVariable;
    @Override
    public String toSql() throws ParsingException{
        // A notted condition gets NOT(...) only when it has no free variable; with one, it is
        // emitted unchanged.
        // A local copy, so that a second call does not wrap it again.
        String statement=conditionStatement;
        if(isNotted && !hasFreeVariable){
            //Need to apply brace as several conditions can be there in the same line
            statement="NOT("+statement+")";
        }
        // The symbols SQL lacks are rewritten; =, < and > pass through as written.
        return statement.replace(TRCCharacters.NOT_EQUAL, " != ")
                .replace(TRCCharacters.LESSER_OR_EQUAL, " <= ")
                .replace(TRCCharacters.GREATER_OR_EQUAL, " >= ");
    }
    
    @Override
    public String toString(){
        return "Condition:"+conditionStatement;
    }
    
    /**
     * Creates a condition object that holds information about the relational
     * algebra condition statement
     * @param conditionStatement should be in the format
     * Value operator Value ( e.g. 423.5 == 'Fun fun fun')
     */
    public Condition(String conditionStatement) {
        this.conditionStatement=conditionStatement;
        // Starts without a free variable; only setHasFreeVariable turns the flag on.
        this.hasFreeVariable=false;
    }

    /**
     * Convenience method that signifies that this condition has a free variable
     */
    public void setHasFreeVariable(){
        this.hasFreeVariable=true;
    }
    
    /**
     * Returns whether this conditional statement has a free variable
     * @return true if this conditional statement has a free variable
     */

    public boolean hasFreeVariable(){
        return this.hasFreeVariable;
    }

}
