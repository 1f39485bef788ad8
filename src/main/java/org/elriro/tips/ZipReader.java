package org.elriro.tips;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * A {@link org.xml.sax.XMLReader XMLReader}
 * producing XML events from Zip files.
 *
 * <p>The format of the XML being produced:</p>
 * <code>
 * &lt;zip:File xmlns:zip="http://elriro.org/2003/tips/zip"&gt;
 *  &lt;zip:Entry&gt;Path of entry 1&lt;/zip:Entry&gt;
 *  &lt;zip:Entry&gt;Path of entry 2&lt;/zip:Entry&gt;
 * &lt;/zip:File&gt;
 * </code>
 */
public class ZipReader implements XMLReader
{


    /**
     * Implementation specific values
     */
    protected ContentHandler contentHandler = null;
    protected DTDHandler dtdHandler = null;
    protected EntityResolver entityResolver = null;
    protected ErrorHandler errorHandler = null;
    protected boolean namespacePrefixes = false;
    /**
     * Checked and set under the object lock so that a second parse cannot start, and features
     * cannot change, while a parse runs.
     */
    protected boolean isParsing = false;


    /**
     * Mandatory features supported by this reader
     */
    public static final String NAMESPACES_URI = "http://xml.org/sax/features/namespaces";
    public static final String NAMESPACE_PREFIXES_URI = "http://xml.org/sax/features/namespace-prefixes";


    /**
     * Namespace URI used in output
     */
    public static final String NS_URI = "http://elriro.org/2003/tips/zip";


    /**
     * Common attributes
     */
    protected AttributesImpl attributes = new AttributesImpl();


    /**
     * Get the current content handler.
     *
     * @return the current Content Handler.
     */
    public ContentHandler getContentHandler()
    {
        return contentHandler;
    }


    /**
     * Set the current content handler.
     * Setting to null is not allowed and throws a NullPointerException.
     *
     * @param value the Content Handler to set.
     */
    public void setContentHandler( ContentHandler value )
            throws NullPointerException
    {
        if( value == null )
            throw new NullPointerException( "ContentHandler" );

        contentHandler = value;
    }

    /**
     * Get the current DTD handler.
     *
     * @return the current DTD Handler.
     */

    public DTDHandler getDTDHandler()
    {
        return dtdHandler;
    }

    /**
     * Set the current DTD handler.
     * Setting to null is not allowed and throws a NullPointerException.
     *
     * @param value the DTD Handler to set.
     */

    public void setDTDHandler( DTDHandler value )
            throws NullPointerException
    {
        if( value == null )
            throw new NullPointerException( "DTDHandler" );

        dtdHandler = value;
    }

    /**
     * Get the current error handler.
     *
     * @return the current error Handler.
     */

    public ErrorHandler getErrorHandler()
    {
        return errorHandler;
    }

    /**
     * Set the current error handler.
     * Setting to null is not allowed and throws a NullPointerException.
     *
     * @param value the error Handler to set.
     */

    public void setErrorHandler( ErrorHandler value )
            throws NullPointerException
    {
        if( value == null )
            throw new NullPointerException( "ErrorHandler" );

        errorHandler = value;
    }

    /**
     * Get the current entity resolver.
     *
     * @return the current entity resolver.
     */

    public EntityResolver getEntityResolver()
    {
        return entityResolver;
    }

    /**
     * Set the current entity resolver.
     * Setting to null is not allowed and throws a NullPointerException.
     *
     * @param value the entity Resolver to set.
     */

    public void setEntityResolver( EntityResolver value )
            throws NullPointerException
    {
        if( value == null )
            throw new NullPointerException( "EntityResolver" );

        entityResolver = value;
    }


    /**
     * Implemented Features
     */

    public synchronized boolean getFeature( String name )
            throws SAXNotRecognizedException
    {

        // namespace handling is forced
        if( name.equals( NAMESPACES_URI ) )
            return( true );

        // Reports the value last set through setFeature; false until then.
        if( name.equals( NAMESPACE_PREFIXES_URI ) )
            return( namespacePrefixes );

        throw new SAXNotRecognizedException( name );
    }


    public synchronized void setFeature(
            String name,
            boolean value
            )
            throws SAXNotRecognizedException, SAXNotSupportedException
    {

        // Setting namespaces to true outside a parse is accepted and changes nothing.
        if( name.equals( NAMESPACES_URI ) )
        {
            // Prevent changing during parsing
            // Forcing value to TRUE. Cannot set to FALSE
            if( isParsing || !value )
                throw new SAXNotSupportedException( NAMESPACES_URI );
        }
        else if( name.equals( NAMESPACE_PREFIXES_URI ) )
        {
            // Prevent changing during parsing
            if( isParsing )
                throw new SAXNotSupportedException( NAMESPACE_PREFIXES_URI );

            namespacePrefixes = value;
        }
        else
            throw new SAXNotRecognizedException( name );
    }


    // No supported properties
    public Object getProperty( String name )
            throws SAXNotRecognizedException
    {
        throw new SAXNotRecognizedException( name );
    }

    /**
     * No properties are supported.
     *
     * @param name  the Property to set.
     * @param value the value to set.
     * @throws SAXNotRecognizedException always.
     */

    public void setProperty( String name, Object value )
            throws SAXNotRecognizedException
    {
        throw new SAXNotRecognizedException( name );
    }

    /**
     * Parse the input source specified as a system-id.
     *
     * @param systemId the URL of the Zip file
     */

    public void parse( String systemId )
            throws IOException, SAXException
    {
        parse( new InputSource( systemId ) );
    }

    /**
     * Lists the entries of the Zip file named by the system ID of the input source.
     *
     * @param source the Input Source receiving data. The system ID
     *               of the source must be the URL of the Zip file.
     */

    public void parse( InputSource source )
            throws IOException, SAXException
    {

        // Test and set happen in one synchronized block so two threads cannot both start parsing.
        synchronized( this )
        {
            if( isParsing )
                throw new SAXException( "Parsing already in progress" );

            isParsing = true;
        }

        ZipFile zipFile = null;
        try
        {

            // Only the system id is used; any byte or character stream in the source is ignored.
            if( ( source.getSystemId() == null ) ||
                    ( contentHandler == null ) )
                throw new FileNotFoundException( "InputSource has no system id" );

            // A plain path with no scheme, e.g. "sample.zip", throws MalformedURLException here.
            // Only the URL's path is opened as a local file, so "file:sample.zip" opens
            // "sample.zip"; escapes such as %20 are decoded, while a '+' stays a '+'.
            URL url = new URL( source.getSystemId() );


            // listing entries
            zipFile = new ZipFile( URLDecoder.decode( url.getPath().replace( "+", "%2B" ), StandardCharsets.UTF_8 ) );
            Enumeration entries = zipFile.entries();

            // No event is sent until the archive has opened, so a missing or unreadable file fails
            // before startDocument.
            contentHandler.startDocument();

            // SAX requires the prefix mapping before the element that uses it; it is ended only
            // after the root element closes.
            contentHandler.startPrefixMapping( "zip", NS_URI );

            // The xmlns:zip attribute is reported only when the namespace-prefixes feature is on.
            if( namespacePrefixes )
                attributes.addAttribute( "", "zip", "xmlns:zip", "CDATA", NS_URI );

            contentHandler.startElement( NS_URI, "File", "zip:File", attributes );
            // The shared attribute list must be empty again, because every Entry element reuses
            // it.
            attributes.clear();

            // An empty archive yields a zip:File element with no children.
            while( entries.hasMoreElements() )
            {
                ZipEntry entry = ( ZipEntry ) entries.nextElement();
                String name = entry.getName();

                contentHandler.startElement( NS_URI, "Entry", "zip:Entry", attributes );
                // Each name goes out in a single characters call; directory entries keep their
                // trailing slash.
                contentHandler.characters( name.toCharArray(), 0, name.length() );
                contentHandler.endElement( NS_URI, "Entry", "zip:Entry" );
            }

            contentHandler.endElement( NS_URI, "File", "zip:File" );

            contentHandler.endPrefixMapping( "zip" );

            contentHandler.endDocument();

        } finally {
            // Reset in finally so that a failed parse does not block the next one.
            isParsing = false;

            if( zipFile != null )
                zipFile.close();
        }
    }

    /**
     * Main method, loading the file specified on the command line.
     */

    public static final void main( String[] args )
            throws IOException, SAXException, TransformerException
    {

        // The argument must be a URL such as file:sample.zip, not a bare path.
        if( args.length < 1 )
        {
            System.err.println( "usage is:" );
            System.err.println( "   java -jar tips.jar file:sample.zip" );
            return;
        }
        // The reader is created by class name, which needs a public no-argument constructor.
        XMLReader reader = XMLReaderFactory.createXMLReader( "org.elriro.tips.ZipReader" );
        TransformerFactory factory = TransformerFactory.newInstance();
        // A transformer with no stylesheet copies the events unchanged, writing the listing as XML
        // to standard output.
        Transformer transformer = factory.newTransformer();
        Source source = new SAXSource( reader, new InputSource( args[0] ) );
        Result result = new StreamResult( System.out );
        transformer.transform( source, result );
    }


}
