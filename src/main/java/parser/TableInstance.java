package parser;

/**
 * Holds information about an instance inside a table.  This is used to generate
 * the FROM table1 AS T1 in a SQL statement.
 * @see parser.TableInstanceList
 *
 */
public class TableInstance extends AtomicFormula{

    String tableName;
    String instance;

    @Override
    public String toSql() throws ParsingException {
        // Renders as "Sailors S": table name, a space, then the instance alias, without AS.
        return tableName+" "+instance;
    }

    /**
     * instance (e.g. T1) is the instance that is names instance of table tableName
     * (e.g. Sailors S). Note that tiList.toSql() gives statement of the form :
     * FROM Sailors S, Pup Y
     * @param instance Case insensitive name of the instance (Sailors S -> S)
     * @param tableName Case insensitive name of the table contianing the column"
     */
    public TableInstance(String instance, String tableName) {
        // The constructor takes the instance first and the table name second, while toSql prints
        // the table first.
        this.instance=instance;
        this.tableName=tableName;
    }



}
