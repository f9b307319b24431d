package parser;

/**
 * The tuple relational calculus symbols, one character each, that the parser reads and the
 * toolbar of ui.Layout inserts.
 */
public class TRCCharacters {
    public static final String EXISTS="\u2203";
    public static final String FORALL="\u2200";
    public static final String BELONGSTO="\u2208";
    public static final String OR="\u2228";
    public static final String AND="^";
    public static final String NOT="\u00AC";
    public static final String NOT_EQUAL="\u2260";
    public static final String LESSER_OR_EQUAL="\u2264";
    public static final String GREATER_OR_EQUAL="\u2265";
    public static final String GREATER=">";
    public static final String LESSER="<";
    public static final String EQUALS="=";
}
