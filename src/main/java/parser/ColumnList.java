/*
 * Renders the columns as a SELECT clause, comma-separated with a trailing space; the separator
 * changes at the element equal to the last one, and an empty list gives SELECT *.
 */
package parser;

import java.util.Vector;

public class ColumnList extends Vector<Column> implements Parsable{

    @Override
    public String toSql() throws ParsingException {
        String result="SELECT ";
        String comma=", ";

        if(!this.isEmpty()){
            for(Column c : this){
                if(lastElement().equals(c)){
                    comma=" ";
                }
                result+=c.toSql()+comma;
            }
            return result;
        }
        else return "SELECT * ";

        

    }

}
