package org.elriro.tips;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Prints every warning and error of a parse on one line each: kind, system id, line, column and
 * the parser's message. Nothing is thrown, so recoverable errors do not stop the parse; after a
 * fatal error the parser stops by itself.
 */
public class ErrorPrinter implements ErrorHandler
{


    public void warning( SAXParseException e )
    {
        print( "Warning", e );
    }


    public void error( SAXParseException e )
    {
        print( "Error", e );
    }


    public void fatalError( SAXParseException e )
    {
        print( "Fatal Error", e );
    }


    /**
     * System id may print as null and line or column as -1 when the parser does not know them, so
     * one line is printed for every kind of input.
     */
    protected void print( String kind, SAXParseException e )
    {
        System.err.println( "[" + kind + "] " + e.getSystemId() + ":" + e.getLineNumber() + ":"
                + e.getColumnNumber() + ": " + e.getMessage() );
    }


}
