package parser;

/**
 * Class that contains useful regular expression constants that are used by other classes
 */
public class RegularExpressions {
    //Matches only ExistsInstancesAAA where the variables are a string
    public static String existsInstanceMatch=TRCCharacters.EXISTS+"[a-zA-Z_]+[a-zA-Z0-9_]*"+TRCCharacters.BELONGSTO+"[a-zA-Z_]+[a-zA-Z0-9_]+";
    
    //Matches only instanceBELONGSTOTable^ where the variables are a string
    public static String instanceBelongsToTableAndMatch="[a-zA-Z_]+[a-zA-Z0-9_]*"+TRCCharacters.BELONGSTO+"[a-zA-Z_]+[a-zA-Z0-9_]+"+" \\^ ";
    /**
     * Like the pattern above without the trailing " ^ "; the table name needs at least two
     * characters, because its second class uses +.
     */
    public static String instanceBelongsToTableMatch="[a-zA-Z_]+[a-zA-Z0-9_]*"+TRCCharacters.BELONGSTO+"[a-zA-Z_]+[a-zA-Z0-9_]+";
    //Matches only ForAllInstancesAAA where the variables are a string
    public static String forAllInstanceMatch=TRCCharacters.FORALL+"[a-zA-Z_]+[a-zA-Z0-9_]*"+TRCCharacters.BELONGSTO+"[a-zA-Z_]+[a-zA-Z0-9_]+";
    //Matches a valid variable name starting (a(a-b)*)
    public static String variableNameMatch="[a-zA-Z_]+[a-zA-Z0-9_]*";
    //Matches an operator
    public static String conditionOpMatch="["+TRCCharacters.EQUALS+TRCCharacters.GREATER
            +TRCCharacters.GREATER_OR_EQUAL+TRCCharacters.LESSER
            +TRCCharacters.LESSER_OR_EQUAL+TRCCharacters.NOT_EQUAL+"]";
    //matches a numeric constant
    public static String numConstMatch="[0-9\\.]+";
    //matches a string constant
    public static String strConstMatch="\".*?\"";
    /**
     * instance.column; the column part may be a single character.
     */
    public static String tableColMatch="[a-zA-Z_]+[a-zA-Z0-9_]*\\.[a-zA-Z_]+[a-zA-Z0-9_]*";
    /**
     * An operand is a number, a double-quoted string or an instance.column.
     */
    public static String operandMatch="(?:"+numConstMatch+"|"+strConstMatch+"|"+tableColMatch+")";
    //Expression for a single condition( 23.44==3 or coln.name != 38)
    public static String conditionMatch=operandMatch+ conditionOpMatch+operandMatch;
}
