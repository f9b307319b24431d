package parser;

import java.util.Vector;

/**
 * A list of table with instance names (e.g. Sailors S, Reserves R).
 */
public class TableInstanceList extends Formula{

    Vector<TableInstance> list=new Vector<TableInstance>();

    /**
     * Note that tiList.toSql() gives statement of the form :
     * FROM Sailors S, Pup Y
     */
    @Override
    public String toSql() throws ParsingException {
        String sql="FROM ";
        String comma=",";
        for(TableInstance ti : list){
            // TableInstance does not override equals, so this matches the last element by
            // identity; e.g. "FROM  Sailors S, Reserves R", and an empty list gives "FROM ".
            if(ti.equals(list.lastElement())){
                comma="";
            }
            sql+=" "+ti.toSql()+comma;
        }
        return sql;
    }
}
