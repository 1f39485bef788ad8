/*
 * Gives each command test a temporary folder and swaps System.out and System.err for in-memory
 * buffers, so a test can call Run.main and then read the command's output from out and err. The
 * capture method runs before each test and restore runs after it, so the real streams come back
 * even when a test fails. Files made with write land under the folder's root, which JUnit deletes
 * after the test.
 */
package org.elriro.tips;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs commands through Run.main as a user would, with standard output and error captured.
 */
public abstract class CommandTest
{


    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected ByteArrayOutputStream out = new ByteArrayOutputStream();
    protected ByteArrayOutputStream err = new ByteArrayOutputStream();
    private PrintStream stdout;
    private PrintStream stderr;


    @Before
    public void capture()
    {
        // The current streams are saved first so that restore can put them back.
        stdout = System.out;
        stderr = System.err;
        System.setOut( new PrintStream( out, true ) );
        System.setErr( new PrintStream( err, true ) );
    }


    @After
    public void restore()
    {
        System.setOut( stdout );
        System.setErr( stderr );
    }


    protected File write( String name, String text )
            throws IOException
    {
        File file = new File( folder.getRoot(), name );
        // Creating the parent lets a name hold folders: "data/in.xml" creates data first, while
        // for a plain name the parent is the root, which already exists.
        file.getParentFile().mkdirs();
        Files.writeString( file.toPath(), text );
        return file;
    }


}
