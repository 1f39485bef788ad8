/*
 * Tests ZipReader both as the -zipreader command and as a SAX XMLReader that reports a zip file's
 * entries as elements. Given a file URI, the command must print a zip:File root with one zip:Entry
 * per entry, in archive order. Given a bare path, the command must fail with a
 * MalformedURLException as the cause. As a reader, it must refuse to parse without a content
 * handler and refuse to turn namespaces off. It must also report the xmlns declaration as an
 * attribute when namespace prefixes are on.
 */
package org.elriro.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class ZipReaderTest extends CommandTest
{


    File sample()
            throws Exception
    {
        File zip = new File( folder.getRoot(), "sample.zip" );
        try( ZipOutputStream stream = new ZipOutputStream( new FileOutputStream( zip ) ) )
        {
            // The entries are empty and not in alphabetical order, b.txt before a/, so the
            // expected output shows that entries are listed as stored, not sorted.
            stream.putNextEntry( new ZipEntry( "b.txt" ) );
            stream.putNextEntry( new ZipEntry( "a/" ) );
        }
        return zip;
    }


    @Test
    public void listsEntriesInOrder()
            throws Throwable
    {
        Run.main( new String[] { "-zipreader", sample().toURI().toString() } );
        assertEquals( "<?xml version=\"1.0\" encoding=\"UTF-8\"?><zip:File xmlns:zip=\"http://elriro.org/2003/tips/zip\">"
                + "<zip:Entry>b.txt</zip:Entry><zip:Entry>a/</zip:Entry></zip:File>", out.toString() );
    }


    @Test
    public void barePathFails()
            throws Throwable
    {
        try
        {
            Run.main( new String[] { "-zipreader", sample().getPath() } );
            fail( "no exception" );
        }
        catch( Exception e )
        {
            // Run rethrows the cause of the reflection wrapper, so e is what the command threw,
            // and the MalformedURLException is its cause.
            assertEquals( MalformedURLException.class, e.getCause().getClass() );
        }
    }


    @Test
    public void readerRules()
            throws Exception
    {
        // Naming the class makes the factory load ZipReader itself rather than the platform's
        // default parser.
        XMLReader reader = XMLReaderFactory.createXMLReader( "org.elriro.tips.ZipReader" );
        try
        {
            // Without a content handler the parse must end in FileNotFoundException, and reaching
            // fail means it went on.
            reader.parse( sample().toURI().toString() );
            fail( "parsed with no content handler" );
        }
        catch( FileNotFoundException e )
        {
        }
        try
        {
            reader.setFeature( ZipReader.NAMESPACES_URI, false );
            fail( "namespaces set false" );
        }
        catch( SAXNotSupportedException e )
        {
        }

        StringBuilder seen = new StringBuilder();
        // With namespace-prefixes on, SAX reports xmlns declarations as attributes, which is why
        // the root shows xmlns:zip.
        reader.setFeature( ZipReader.NAMESPACE_PREFIXES_URI, true );
        reader.setContentHandler( new DefaultHandler()
        {
            public void startElement( String uri, String local, String qname, Attributes attributes )
            {
                seen.append( qname );
                for( int i = 0; i < attributes.getLength(); i++ )
                    seen.append( " " + attributes.getQName( i ) + "=" + attributes.getValue( i ) );
                seen.append( ';' );
            }
        } );
        reader.parse( sample().toURI().toString() );
        // Only the root has an attribute; each entry element has none.
        assertEquals( "zip:File xmlns:zip=" + ZipReader.NS_URI + ";zip:Entry;zip:Entry;", seen.toString() );
    }


}
