package parser;

/**
 *Class to represent an atomic formula
 */
public class AtomicFormula extends Formula{

    @Override
    public String toSql() throws ParsingException {
        // Returns null; Condition and TableInstance override this to give their SQL text.
        return null;
    }
    

}
