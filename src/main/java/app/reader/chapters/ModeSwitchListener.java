/*
 * Maps an option choice to one of the host panel's two mode switches: option 1 to the first,
 * option 2 to the second, and any other id is ignored.
 */
package app.reader.chapters;

class ModeSwitchListener implements OptionSelectListener {
    final CatalogPanel host;

    ModeSwitchListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public void onOptionSelected(int id) {
        switch (id) {
            case 1:
                this.host.switchToFirstMode();
                break;
            case 2:
                this.host.switchToSecondMode();
                break;
            default:
                break;
        }
    }
}
