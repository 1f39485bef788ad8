/*
 * Prints usage to standard output, listing the first element of each Run.classnames row.
 */
package org.elriro.tips;

public class Help
{


    public static void main( String[] args )
    {
        System.out.println( "usage is:" );
        System.out.print( "   java -jar tips.jar " );
        for( int i = 0; i < Run.classnames.length; i++ )
        {
            System.out.print( Run.classnames[i][0] );
            // No separator follows the last name, so names a and b print "a | b".
            if( i != Run.classnames.length - 1 )
                System.out.print( " | " );
        }
        System.out.println( " [options,...]" );

    }


}
