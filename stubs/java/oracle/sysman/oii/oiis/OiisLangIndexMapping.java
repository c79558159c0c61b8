/*
 * Stand-in for the installer framework: the language index mapping of file sizes; it holds nothing.
 */
package oracle.sysman.oii.oiis;

public class OiisLangIndexMapping
{
}
