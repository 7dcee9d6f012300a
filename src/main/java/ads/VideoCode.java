/*
 * Outcome codes that both ad logic classes translate into Unity messages.
 */
package ads;

public enum VideoCode
{
    SHOW,
    ERROR,
    SKIP,
    COMPLETE,
    CLOSE,
    LOADING
}
