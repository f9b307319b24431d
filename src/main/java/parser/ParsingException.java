package parser;

/**
 * This is thrown by the Parser object when bad syntax is found
 */
public class ParsingException extends Exception{
    String message;

    public ParsingException(String msg){
        // The text is kept in its own field, and getMessage returns it after the "Error Parsing."
        // line.
        super();
        this.message="Error Parsing.\n";
        this.message+=msg;
    }

    @Override
    public String getMessage(){
        return message;
    }

}
