/*
 * Validates documents through -validatexerces against small schemas written to the temporary
 * folder, and checks what is printed on standard error. The schema allows one list holding at most
 * two items, and its %s slot adds namespace attributes. The arguments after the document are
 * passed on as given: either a schema file alone, or a namespace followed by a schema file. A
 * malformed document must print a fatal error and also throw.
 */
package org.elriro.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.xml.sax.SAXParseException;

public class ValidateXercesTest extends CommandTest
{


    static final String SCHEMA = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'%s>"
            + "<xs:element name='list'><xs:complexType><xs:sequence>"
            + "<xs:element name='item' type='xs:string' maxOccurs='2'/>"
            + "</xs:sequence></xs:complexType></xs:element></xs:schema>";


    String validate( String document, String... schema )
            throws Throwable
    {
        // The two extra slots hold the command name and the document path. For example, schema {
        // "urn:t", "ns.xsd" } gives four arguments.
        String[] args = new String[schema.length + 2];
        args[0] = "-validatexerces";
        args[1] = write( "in.xml", document ).getPath();
        System.arraycopy( schema, 0, args, 2, schema.length );
        Run.main( args );
        return err.toString();
    }


    @Test
    public void invalidDocumentPrintsErrorWithLine()
            throws Throwable
    {
        write( "list.xsd", String.format( SCHEMA, "" ) );
        String printed = validate( "<list>\n<item>a</item>\n<item>b</item>\n<item>c</item>\n</list>", "list.xsd" );
        assertTrue( printed, printed.matches( "\\[Error\\] file:\\S*in.xml:4:\\d+: cvc-complex-type.2.4.f: .*\\R" ) );
    }


    @Test
    public void namespaceFormChecksAgainstNamedSchema()
            throws Throwable
    {
        write( "ns.xsd", String.format( SCHEMA, " targetNamespace='urn:t' elementFormDefault='qualified'" ) );
        // A valid document prints nothing, so err stays empty.
        assertEquals( "", validate( "<list xmlns='urn:t'><item>a</item></list>", "urn:t", "ns.xsd" ) );
        // err is not cleared between calls, but the first call printed nothing, so printed holds
        // only this run's output.
        String printed = validate( "<list xmlns='urn:t'><item>a</item><wrong/></list>", "urn:t", "ns.xsd" );
        assertTrue( printed, printed.startsWith( "[Error]" ) && printed.contains( "wrong" ) );
    }


    @Test
    public void malformedDocumentPrintsFatalErrorAndThrows()
            throws Throwable
    {
        write( "list.xsd", String.format( SCHEMA, "" ) );
        try
        {
            validate( "<list>\n<item>a</list>", "list.xsd" );
        }
        catch( SAXParseException e )
        {
            assertTrue( err.toString(), err.toString().startsWith( "[Fatal Error] " ) && err.toString().contains( ":2:" ) );
            return;
        }
        throw new AssertionError( "no SAXParseException" );
    }


}
