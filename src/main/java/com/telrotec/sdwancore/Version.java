/*
 * Holds the release branch label and short core revision string.
 */
package com.telrotec.sdwancore;

public class Version {
    public final static String branchString = "v3.2.4";
    public final static String coreVersion = "f4a7b8";
}
