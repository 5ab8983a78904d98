package zaltevo.cli;

/**
 * Stand-in for the storage management command-line interface (zaltevo.cli.CommandLineInterface),
 * an outside program that is not part of this project. The configuration editor's Run Demo
 * starts it with "-A localhost" (add the host's arrays) and a package's SMcli script passes its
 * own arguments; it only says what it stands in for and which arguments it was given.
 */
public class CommandLineInterface
{
    public static void main(String[] args)
    {
        StringBuffer arguments = new StringBuffer();
        for (int i = 0; i < args.length; i++)
        {
            arguments.append(' ').append(args[i]);
        }
        System.out.println("CommandLineInterface: stand-in for the storage management command-line"
            + " interface, which is not part of this project; arguments:" + arguments);
    }
}
