/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A connection to the CMS. The stand-in keeps each CMS (host and port) as one file in the folder named by the
 * system property "vignette.store" (default: .vignette in the user's home): connect() loads it, commit() saves it.
 * Every user who connects becomes a known user (findAuthByName); passwords are not checked.
 */
public class CMS {

    public static final String STORE_PROPERTY = "vignette.store";

    private File storeFile = null;
    private Store store = null;

    public void connect(CMSSecurity security, String host, int port, String user, String password) throws CMSException {
        File dir = new File(System.getProperty(STORE_PROPERTY, System.getProperty("user.home") + File.separator + ".vignette"));
        storeFile = new File(dir, host + "_" + port + ".ser");
        if (storeFile.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(storeFile))) {
                store = (Store) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new CMSException("Cannot read the CMS store " + storeFile + ": " + e);
            }
        } else {
            store = new Store();
        }
        store.users.add(user);
    }

    /** Saves everything to the store. */
    public void commit() throws CMSException {
        connected();
        storeFile.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(storeFile))) {
            out.writeObject(store);
        } catch (IOException e) {
            throw new RequestException("Cannot write the CMS store " + storeFile + ": " + e);
        }
    }

    public void disconnect() {
        store = null;
    }

    /** @return the top-level project of that name, or null */
    public Project findProjectByName(String name) throws CMSException {
        Project[] projects = getRootProject().getProjects();
        for (int i = 0; projects != null && i < projects.length; i++) {
            if (name.equals(projects[i].getName())) {
                return projects[i];
            }
        }
        return null;
    }

    public Project getRootProject() throws CMSException {
        return connected().root;
    }

    public Keywords getKeywords() throws CMSException {
        return new Keywords(connected().keywords);
    }

    public void addKeyword(String category, String keyword) throws CMSException {
        List<String> list = connected().keywords.get(category);
        if (list == null) {
            list = new ArrayList<String>();
            store.keywords.put(category, list);
        }
        if (!list.contains(keyword)) {
            list.add(keyword);
        }
    }

    /** @return the user or group of that name, or null */
    public Auth findAuthByName(String name) throws CMSException {
        return connected().users.contains(name) ? new Auth(name) : null;
    }

    private Store connected() throws CMSException {
        if (store == null) {
            throw new CMSException("Not connected to the CMS");
        }
        return store;
    }

    private static class Store implements Serializable {
        final Project root = new Project();
        final Map<String, List<String>> keywords = new LinkedHashMap<String, List<String>>();
        final Set<String> users = new LinkedHashSet<String>();
    }
}
