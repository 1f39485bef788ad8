package org.elriro.tips;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class Run
{


    /**
     * One row a command: { command name, class name }. Help prints the first column.
     */
    public static final String[][] classnames =
    {
        { "-transform", "org.elriro.tips.Transform" },
        { "-validatexerces", "org.elriro.tips.ValidateXerces" },
        { "-zipreader", "org.elriro.tips.ZipReader" },
        { "-help", "org.elriro.tips.Help" }
    };


    public static void main( String[] args )
            throws Throwable
    {

        // No argument, or an unknown one, prints the usage.
        String classname = Help.class.getName();
        for( int i = 0; i < classnames.length; i++ )
        {
            // Only an exact, case-sensitive match of the first argument picks a command; without
            // one, Help stays.
            if( args.length > 0 && classnames[i][0].equals( args[0] ) )
                classname = classnames[i][1];
        }

        // Drops the command name; with no arguments, the empty array itself is passed on.
        String[] options = args.length > 0 ? Arrays.copyOfRange( args, 1, args.length ) : args;
        try
        {
            // The cast makes the array the single argument to main; without it, varargs would
            // spread the strings as separate arguments.
            Class.forName( classname ).getMethod( "main", String[].class ).invoke( null, ( Object ) options );
        }
        catch( InvocationTargetException e )
        {
            // Rethrow what the command threw, not the reflection wrapper.
            throw e.getCause();
        }
    }


}
