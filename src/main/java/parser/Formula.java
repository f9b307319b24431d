package parser;

/**
 * Base of every element of a parsed relational calculus formula.
 */
public abstract class Formula implements Parsable{

    /**
     * Set when the formula stands under a NOT.
     */
    boolean isNotted=false;
}
