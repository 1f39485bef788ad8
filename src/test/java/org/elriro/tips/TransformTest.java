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


    @Test
    public void htmlMethodWritesHtmlBesideInput()
            throws Throwable
    {
        File input = write( "in.xml", INPUT );
        File style = write( "html.xsl", stylesheet( "html" ) );
        Run.main( new String[] { "-transform", input.getPath(), style.getPath() } );
        String result = Files.readString( new File( folder.getRoot(), "in.html" ).toPath() );
        assertEquals( "<count>2</count>", result.trim() );
    }


    @Test
    public void xmlMethodWritesPrefixedFileInInputFolder()
            throws Throwable
    {
        File input = write( "data/in.xml", INPUT );
        File style = write( "xml.xsl", stylesheet( "xml" ) );
        Run.main( new String[] { "-transform", input.getPath(), style.getPath() } );
        String result = Files.readString( new File( input.getParentFile(), "transform-in.xml" ).toPath() );
        assertTrue( result, result.endsWith( "<count>2</count>" ) );
        assertEquals( INPUT, Files.readString( input.toPath() ) );
    }


    @Test
    public void singleArgumentPrintsUsageAndWritesNothing()
            throws Throwable
    {
        File input = write( "in.xml", INPUT );
        Run.main( new String[] { "-transform", input.getPath() } );
        assertTrue( err.toString().startsWith( "usage is:" ) );
        assertArrayEquals( new String[] { "in.xml" }, folder.getRoot().list() );
    }


}
