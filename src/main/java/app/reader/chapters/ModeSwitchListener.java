package app.reader.chapters;

import com.android.internal.util.Predicate;

/**
 * Option 1 and option 2 map to the two mode switches. Other ids are ignored.
 */
class ModeSwitchListener implements PasswordChangeCallback {
    final ContextProvider host;

    ModeSwitchListener(ContextProvider provider) {
        this.host = provider;
        // Never runs; keeps the Predicate class referenced.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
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
