/*
 * Checks that Run.main prints the usage text to standard output once per call, both with no
 * argument and with an unknown command.
 */
package org.elriro.tips;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RunTest extends CommandTest
{


    @Test
    public void noArgumentAndUnknownArgumentPrintUsage()
            throws Throwable
    {
        Run.main( new String[0] );
        Run.main( new String[] { "-bogus", "x" } );
        // %n gives the platform line separator.
        String usage = String.format( "usage is:%n"
                + "   java -jar tips.jar -transform | -validatexerces | -zipreader | -help [options,...]%n" );
        assertEquals( usage + usage, out.toString() );
    }


}
