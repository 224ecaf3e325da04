/*
 * Holds one desk's id, display label and a status that starts at 0.
 */
package adc.chdzsw.desk;

public class DeskItem {
    public String deskId;
    public int status;
    /**
     * 显示用名称
     */
    public String label;

    public DeskItem(final String deskId, final String label) {
        this.deskId = deskId;
        this.label = label;
        this.status = 0;
    }
}
