/*
 * Holds one registered library's group, name, version name and version code, plus an optional
 * captured call stack; every field but the stack is fixed at construction.
 */
package com.brinorix.android.library_viewer;

public class LibraryModel
{

    private final String libGroup;
    private final String libName;
    private final String libVersionName;
    private final String libVersionCode;
    /**
     * Stays null unless set; LibraryViewer fills it only for groups starting with
     * com.brinorix.android, recording where each was first registered.
     */
    private String[] stacktrace;

    public LibraryModel(String libGroup, String libName, String libVersionName)
    {
        // The version code defaults to "1", which is what the list row shows for libraries added
        // by name and version only.
        this(libGroup, libName, libVersionName, "1");
    }

    public LibraryModel(String libGroup, String libName, String libVersionName, String libVersionCode)
    {
        this.libGroup = libGroup;
        this.libName = libName;
        this.libVersionName = libVersionName;
        this.libVersionCode = libVersionCode;
    }

    public String[] getStacktrace()
    {
        return stacktrace;
    }

    /**
     * Stores the array reference as given; LibraryViewer prints it when a second library with the
     * same name arrives in a group starting with com.brinorix.android.
     */
    public void setStacktrace(String[] stacktrace)
    {
        this.stacktrace = stacktrace;
    }

    public String getLibGroup()
    {
        return libGroup;
    }

    public String getLibName()
    {
        return libName;
    }

    public String getLibVersionCode()
    {
        return libVersionCode;
    }

    public String getLibVersionName()
    {
        return libVersionName;
    }
}
