/*
 * Applies an XSLT stylesheet to an XML file from the command line and writes the result beside the
 * input. The first argument is the input and the second is the stylesheet. The output name is the
 * input path without its extension, plus the stylesheet's declared output method.
 */
package org.elriro.tips;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class Transform
{


    public static final void main( String[] args )
            throws IOException, TransformerException, TransformerConfigurationException
    {

        // With fewer than two arguments, usage goes to standard error and nothing is transformed.
        if( args.length < 2 )
        {
            System.err.println( "usage is:" );
            System.err.println( "   java -jar tips.jar input.xml transform.xsl" );
            return;
        }
        
        File input = new File( args[0] );
        File style = new File( args[1] );
        
        String base = args[0];
        // Strips everything from the last dot onward, so "data/in.xml" gives "data/in"; a path
        // with no dot is kept whole.
        int pos = base.lastIndexOf('.');
        
        if( pos != -1 )
            base = base.substring( 0, pos );
        
        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer transformer = factory.newTransformer( new StreamSource( style ) );
        
        Source source = new StreamSource( input );
        // The extension is the stylesheet's output method, so "in.xml" with method "html" writes
        // "in.html"; with method "xml" it would write over "in.xml", so "transform-in.xml" is used
        // instead, beside the input.
        File resultFile = new File( base+'.'+transformer.getOutputProperty( OutputKeys.METHOD) );
        // avoid overwriting the input file
        if( resultFile.getAbsoluteFile().equals( input.getAbsoluteFile() ) )
            resultFile = new File( resultFile.getParentFile(), "transform-"+resultFile.getName() );
        Result result = new StreamResult( resultFile );

        // Parse or stylesheet errors propagate out of main as TransformerException.
        transformer.transform( source, result );


        
    }


}
