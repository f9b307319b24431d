package parser;

/**
 * A column of the select list, written as instance.column (e.g. S.sname).
 */
public class Column implements Parsable{

    String column;

    public Column(String column){
        this.column=column;
    }

    @Override
    public String toSql(){
        return column;
    }
}
