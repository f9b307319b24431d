package parser;

/**
 * A part of a parsed query that can be written as SQL text.
 */
public interface Parsable {

    String toSql() throws ParsingException;
}
