/*
 * Keeps a process-wide registry of libraries keyed by group and then by name, fed through the add
 * overloads and read by getLibraries and getLibrary. The string add splits "group:name" and falls
 * back to the default group, the three-argument add wraps the values in a LibraryModel, and the
 * model add files it. Groups starting with com.brinorix.android reject a repeated name with an
 * exception, while other groups keep the higher version. init registers this library itself and
 * destroy empties the registry, so anything registered before a destroy must be added again after
 * the next init.
 */
package com.brinorix.android.library_viewer;

import android.content.Context;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LibraryViewer extends InitializableObject
{

    /**
     * The outer key is the group and the inner key the library name; each name appears at most
     * once per group.
     */
    private final Map<String, Map<String, LibraryModel>> map = new HashMap<>();

    private LibraryViewer()
    {

    }

    private static LibraryViewer instance;

    /**
     * Created on the first call and shared afterwards; the constructor is private, so this is the
     * only way to get an instance.
     */
    public static LibraryViewer getInstance()
    {
        if (instance == null)
        {
            instance = new LibraryViewer();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Context context)
    {
        // BuildConfig here is this package's own, so this registers "LibraryViewer" version
        // "1.0.33" under the default group.
        add(BuildConfig.LIB_NAME, BuildConfig.LIB_VERSION_NAME);
    }

    @Override
    protected void doDestroyWork(Context context)
    {
        // Drops every group, including the entry added by doInitialWork, which the next init puts
        // back.
        map.clear();
    }

    /**
     * 推荐通过此方法添加依赖
     *
     * @param groupAndName          归属组如：com.brinorix.android以及仓库名如：LibraryViewer，格式为：归属组:仓库名
     *                              注意：传空字符串或null时不添加；不含“:”或归属组、仓库名为空字符串时，
     *                              归属组默认为“com.brinorix.android”，仓库名为整个字符串
     * @param libraryVersionName    版本名
     */
    public void add(String groupAndName, String libraryVersionName)
    {
        // A null or empty name or version makes the call a no-op.
        if (groupAndName != null
                && groupAndName.length() > 0
                && libraryVersionName != null
                && libraryVersionName.length() > 0)
        {
            if (groupAndName.contains(":"))
            {
                // Examples: "androidx.core:core" gives group "androidx.core" and name "core";
                // "a:b:c" splits into three parts and is stored whole under the default group;
                // ":x" splits into an empty group and "x" and is also stored whole; "x:" splits
                // into one part because split drops trailing empty strings, so it too is stored
                // whole.
                String[] split = groupAndName.split(":");
                if (split.length == 2)
                {
                    String group = split[0];
                    String name = split[1];
                    if (group != null
                            && group.length() > 0
                            && name != null
                            && name.length() > 0)
                    {
                        add(group, name, libraryVersionName);
                    }
                    else
                    {
                        add("com.brinorix.android", groupAndName, libraryVersionName);
                    }
                }
                else
                {
                    add("com.brinorix.android", groupAndName, libraryVersionName);
                }
            }
            else
            {
                add("com.brinorix.android", groupAndName, libraryVersionName);
            }
        }
    }

    //不建议通过此方法添加依赖，请通过add(String groupAndName, String libraryVersionName)方法添加依赖
    public void add(String libraryGroup, String libraryName, String libraryVersionName)
    {
        // The version code becomes "1" through the three-argument LibraryModel constructor.
        add(new LibraryModel(libraryGroup, libraryName, libraryVersionName));
    }

    //不建议通过此方法添加依赖，请通过add(String groupAndName, String libraryVersionName)方法添加依赖
    public void add(LibraryModel libraryModel)
    {
        // A null model, or one with a null group, name or version name, is ignored without error.
        if (libraryModel != null
                && libraryModel.getLibName() != null  //库名不能为空
                && libraryModel.getLibGroup() != null//库归属组不能为空
                && libraryModel.getLibVersionName() != null)//库版本号不能为空
        {
            // Prefix match, so any group such as com.brinorix.android.x takes the strict branch that
            // rejects duplicates.
            if (!libraryModel.getLibGroup().startsWith("com.brinorix.android"))
            {
                //不是本公司库
                if (!map.containsKey(libraryModel.getLibGroup()))
                {
                    map.put(libraryModel.getLibGroup(), new HashMap<>());
                }
                Map<String, LibraryModel> libraryMap = map.get(libraryModel.getLibGroup());
                if (libraryMap.containsKey(libraryModel.getLibName()))
                {
                    //存在不同版本的同一个库
                    LibraryModel oldLibraryModel = libraryMap.get(libraryModel.getLibName());
                    // Dot-separated parts compare numerically where both are digits, otherwise as
                    // case-insensitive text; an equal or smaller version keeps the old entry.
                    if (compareVersionNames(libraryModel.getLibVersionName(), oldLibraryModel.getLibVersionName()) > 0)//新库版本名比旧库版本名更大
                    {
                        // For example an old "1.9" is replaced by a new "1.10", since 10 beats 9
                        // numerically, while adding "1.9" again leaves the first model in place.
                        libraryMap.put(libraryModel.getLibName(), libraryModel);
                    }
                }
                else
                {
                    libraryMap.put(libraryModel.getLibName(), libraryModel);
                }
                map.put(libraryModel.getLibGroup(), libraryMap);
            }
            else
            {
                //是本公司自己的库（不允许重复添加）
                if (!map.containsKey(libraryModel.getLibGroup()))
                {
                    map.put(libraryModel.getLibGroup(), new HashMap<>());
                }
                Map<String, LibraryModel> libraryMap = map.get(libraryModel.getLibGroup());
                if (libraryMap.containsKey(libraryModel.getLibName()))
                {
                    //存在相同的同一个库
                    System.out.println("ERROR! Already exist library:\"" + libraryModel.getLibName() + "\"");
                    // Prints the stack saved when the first copy was added, then the current
                    // stack, so both call sites appear in the output before the exception.
                    LibraryModel oldLibraryModel = libraryMap.get(libraryModel.getLibName());
                    System.out.println(Arrays.toString(oldLibraryModel.getStacktrace()));
                    for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace())
                    {
                        System.out.println(stackTraceElement.toString());
                    }
                    throw new IllegalArgumentException("There are multiple library with name:\"" + libraryModel.getLibName() + "," +
                            "first version name is " + oldLibraryModel.getLibVersionName() + ", " +
                            "second version name is " + libraryModel.getLibVersionName());
                }
                else
                {
                    // Captures the current thread's stack as strings, one entry per frame ending
                    // in a newline, for the duplicate report above.
                    StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                    String[] stacktrace = new String[stackTraceElements.length];
                    for (int index = 0; index < stackTraceElements.length; ++index)
                    {
                        StackTraceElement stackTraceElement = stackTraceElements[index];
                        stacktrace[index] = stackTraceElement.toString() + "\n";
                    }
                    libraryModel.setStacktrace(stacktrace);
                    libraryMap.put(libraryModel.getLibName(), libraryModel);
                }
                map.put(libraryModel.getLibGroup(), libraryMap);
            }
        }
    }

    /**
     * Returns a negative, zero or positive number as compareTo does. A version with fewer parts is
     * padded with "0", so "1.2" equals "1.2.0"; digit-only parts go through BigInteger, so long
     * runs of digits cannot overflow; a part such as "0-beta" against "0" falls to
     * case-insensitive text order and ranks higher because it is longer with the same start.
     */
    private static int compareVersionNames(String first, String second)
    {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int index = 0; index < Math.max(firstParts.length, secondParts.length); ++index)
        {
            String firstPart = index < firstParts.length ? firstParts[index] : "0";
            String secondPart = index < secondParts.length ? secondParts[index] : "0";
            int result;
            if (firstPart.matches("\\d+") && secondPart.matches("\\d+"))
            {
                result = new BigInteger(firstPart).compareTo(new BigInteger(secondPart));
            }
            else
            {
                result = firstPart.compareToIgnoreCase(secondPart);
            }
            if (result != 0)
            {
                return result;
            }
        }
        return 0;
    }

    public List<LibraryModel> getLibraries()
    {
        List<LibraryModel> libraries = new ArrayList<>();
        // Builds a new list on each call, so callers may sort or change it without touching the
        // registry, though the models in it are the stored ones; the order follows HashMap
        // iteration and is not sorted.
        for (Map.Entry<String, Map<String, LibraryModel>> map1 : map.entrySet())
        {
            String group = map1.getKey();
            Map<String, LibraryModel> value = map1.getValue();
            if (value != null && value.size() > 0)
            {
                libraries.addAll(value.values());
            }
        }
        return libraries;
    }

    public LibraryModel getLibrary(String libName)
    {
        // Looks only in the exact group "com.brinorix.android", not in its subgroups.
        return getLibrary("com.brinorix.android", libName);
    }

    public LibraryModel getLibrary(String libGroup, String libName)
    {
        // Returns null when either the group or the name is not registered.
        if (map.containsKey(libGroup))
        {
            return map.get(libGroup).get(libName);
        }
        return null;
    }
}
