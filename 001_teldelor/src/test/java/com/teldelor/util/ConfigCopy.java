package com.teldelor.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.rmi.NoSuchObjectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.stream.Stream;

/**
 * For the server tests: a copy of the repo's config/ (with the Notes stand-in's data) in a
 * folder of the test, its file paths made absolute, the System properties pointed at it and
 * put back afterwards, and the RMI registry on port 1099 (made in this JVM when none runs).
 */
public class ConfigCopy
{
    /**
     * Keeps the original Properties object. The constructor installs a copy, so close can put this
     * object back untouched.
     */
    private final Properties savedSystem = System.getProperties();
    private Registry createdRegistry;

    /**
     * Copies ../config (the module runs its tests in its own folder) into folder and points
     * mrl.property.path and lotus.notes.data at the copy.
     */
    public ConfigCopy(File folder) throws IOException
    {
        Path source = new File("../config").toPath();
        Path target = folder.toPath();
        try (Stream<Path> paths = Files.walk(source))
        {
            // Files.walk lists a directory before its contents, so each folder exists before files
            // are copied into it.
            for (Path path : (Iterable<Path>) paths::iterator)
            {
                Path copy = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path))
                {
                    Files.createDirectories(copy);
                }
                else
                {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        File configuration = new File(folder, "PropertiesConfiguration.properties");
        // ISO-8859-1 is the encoding Properties.load reads, so the rewrite keeps every byte as it
        // was.
        String text = new String(Files.readAllBytes(configuration.toPath()), "ISO-8859-1");
        // Paths relative to config/ become absolute paths into the copy. Backslashes are turned to
        // slashes because a backslash is an escape in properties files.
        text = text.replace("=config/", "=" + folder.getAbsolutePath().replace('\\', '/') + "/");
        Files.write(configuration.toPath(), text.getBytes("ISO-8859-1"));

        Properties system = new Properties();
        system.putAll(savedSystem);
        System.setProperties(system);
        System.setProperty("mrl.property.path", folder.getAbsolutePath());
        System.setProperty("lotus.notes.data", new File(folder, "notesdata").getAbsolutePath());
    }

    /** Adds lines to the copy of an application's properties file. */
    public void append(String fileName, String lines) throws IOException
    {
        File file = new File(System.getProperty("mrl.property.path"), fileName);
        Files.write(file.toPath(), ("\n" + lines + "\n").getBytes("ISO-8859-1"),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    /** The registry on port 1099: made here when none runs, else the running one. */
    public Registry registry() throws Exception
    {
        try
        {
            // createRegistry throws ExportException when the port is already taken; the running
            // registry is used then.
            createdRegistry = LocateRegistry.createRegistry(1099);
            return createdRegistry;
        }
        catch (ExportException portInUse)
        {
            return LocateRegistry.getRegistry(1099);
        }
    }

    /** Ends the registry made here and puts the System properties back. */
    public void close()
    {
        if (createdRegistry != null)
        {
            try
            {
                // Only the registry made here is unexported. One already gone throws
                // NoSuchObjectException, which is ignored.
                UnicastRemoteObject.unexportObject(createdRegistry, true);
            }
            catch (NoSuchObjectException e)
            {
            }
        }
        System.setProperties(savedSystem);
    }
}
