/*
 * Stand-in for the installer framework: the platform index mapping of file sizes; it holds nothing.
 */
package oracle.sysman.oii.oiis;

public class OiisPlatIndexMapping
{
}
