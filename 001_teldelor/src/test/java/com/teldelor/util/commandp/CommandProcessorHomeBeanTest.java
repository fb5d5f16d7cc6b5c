/*
 * Binds a CommandProcessorHomeBean under its registry name, gets a processor from the home through
 * a lookup, and runs a caller-defined WordCountCommand in the server. The command returned holds
 * the count. A command that throws CommandException reaches the client with its message unchanged.
 * The finally block unbinds and unexports the home so the registry holds nothing afterwards.
 */
package com.teldelor.util.commandp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.teldelor.util.ConfigCopy;

import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A client gets a command processor from the home bound as "CommandProcessorHome" and has a
 * command of its own run in the server; the command's failure comes back as its CommandException.
 */
public class CommandProcessorHomeBeanTest
{
    /** A caller's command: counts the words of its text when executed. */
    public static class WordCountCommand extends CommandBean
    {
        private final String text;
        /**
         * Stays -1 until execute runs; the test reads it from the object processCommand returns,
         * not from the one it passed in.
         */
        private int words = -1;

        public WordCountCommand(String text)
        {
            this.text = text;
        }

        public void execute() throws CommandException
        {
            // A null text is the failing case, whose CommandException the test expects back
            // unchanged.
            if (text == null)
            {
                throw new CommandException("no text to count");
            }
            // trim keeps leading blanks from giving an empty first token, and "\\s+" treats the
            // double space as one gap: "one two  three" counts 3.
            words = text.trim().split("\\s+").length;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void runsTheCallersCommandInTheServer() throws Exception
    {
        ConfigCopy config = new ConfigCopy(folder.getRoot());
        config.registry();
        CommandProcessorHomeBean home = new CommandProcessorHomeBean();
        Naming.rebind(CommandProcessorHome.REGISTRY_NAME, home);
        try
        {
            CommandProcessor processor = ((CommandProcessorHome) Naming.lookup("//localhost/" + CommandProcessorHome.REGISTRY_NAME)).create();

            WordCountCommand done = (WordCountCommand) processor.processCommand(new WordCountCommand("one two  three"));
            assertEquals(3, done.words);

            try
            {
                processor.processCommand(new WordCountCommand(null));
                fail("the command's failure was lost");
            }
            catch (CommandException e)
            {
                assertEquals("no text to count", e.getMessage());
            }
        }
        finally
        {
            // Unbinds before unexporting, then closes the copied config, even when an assertion
            // failed.
            Naming.unbind(CommandProcessorHome.REGISTRY_NAME);
            UnicastRemoteObject.unexportObject(home, true);
            config.close();
        }
    }
}
