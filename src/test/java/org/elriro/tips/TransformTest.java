/*
 * Runs -transform on a two-item list with a stylesheet that outputs the item count, and checks
 * where the result lands. With the html method it goes beside the input with an .html extension.
 * With the xml method it goes in the input's folder under a "transform-" prefix. With only one
 * argument, usage goes to standard error and nothing is written.
 */
package org.elriro.tips;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class TransformTest extends CommandTest
{


    static final String INPUT = "<list><item>a</item><item>b</item></list>";


    static String stylesheet( String method )
    {
        return "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:output method='" + method + "'/>"
                + "<xsl:template match='/'><count><xsl:value-of select='count(//item)'/></count></xsl:template>"
                + "</xsl:stylesheet>";
    }


    // Runs -transform on a new input with a stylesheet of the given method, and returns the file
    // named result in the input's folder.
    String transform( String input, String method, String result )
            throws Throwable
    {
        File file = write( input, INPUT );
        // The stylesheet stays in the root even when the input is in a subfolder, so the result's
        // location follows the input and not the stylesheet.
        File style = write( method + ".xsl", stylesheet( method ) );
        Run.main( new String[] { "-transform", file.getPath(), style.getPath() } );
        return Files.readString( new File( file.getParentFile(), result ).toPath() );
    }


    @Test
    public void htmlMethodWritesHtmlBesideInput()
            throws Throwable
    {
        assertEquals( "<count>2</count>", transform( "in.xml", "html", "in.html" ).trim() );
    }


    @Test
    public void xmlMethodWritesPrefixedFileInInputFolder()
            throws Throwable
    {
        String result = transform( "data/in.xml", "xml", "transform-in.xml" );
        // An xml-method result may begin with an XML declaration, so only its end is compared.
        assertTrue( result, result.endsWith( "<count>2</count>" ) );
        // The input file, which shares its folder with the result, must still hold the original
        // text.
        assertEquals( INPUT, Files.readString( new File( folder.getRoot(), "data/in.xml" ).toPath() ) );
    }


    @Test
    public void singleArgumentPrintsUsageAndWritesNothing()
            throws Throwable
    {
        File input = write( "in.xml", INPUT );
        Run.main( new String[] { "-transform", input.getPath() } );
        assertTrue( err.toString().startsWith( "usage is:" ) );
        // Listing the root finds only the input, so no result file was made.
        assertArrayEquals( new String[] { "in.xml" }, folder.getRoot().list() );
    }


}
