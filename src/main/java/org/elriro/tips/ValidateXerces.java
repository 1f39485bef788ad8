/*
 * Validates an XML file against a W3C XML Schema with the Xerces SAX parser, sending validation
 * problems to an ErrorPrinter.
 */
package org.elriro.tips;

import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class ValidateXerces
{


    public static final void main( String[] args )
            throws IOException, SAXException
    {

        if( args.length < 2 )
        {
            System.err.println( "usage is:" );
            System.err.println( "   java -jar tips.jar -validatexerces input.xml [uri] schema.xsd" );
            return;
        }
        // Fails with a SAXException if the Xerces parser class cannot be loaded.
        XMLReader reader = XMLReaderFactory.createXMLReader( "org.apache.xerces.parsers.SAXParser" );
        reader.setFeature( "http://xml.org/sax/features/validation", true );
        reader.setFeature( "http://apache.org/xml/features/validation/schema", true );
        // Two arguments bind the schema to elements with no namespace. Three arguments pair a
        // namespace URI with its schema, so "urn:a" and "a.xsd" give "urn:a a.xsd".
        if( args.length < 3 )
            reader.setProperty( "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", args[1] );
        else
            reader.setProperty( "http://apache.org/xml/properties/schema/external-schemaLocation", args[1] + " " + args[2] );
        reader.setErrorHandler( new ErrorPrinter() );
        reader.parse( args[0] );
        
    }


}
