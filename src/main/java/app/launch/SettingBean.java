/*
 * Immutable value pairing an integer id with a title; equality, hash and text form are all built
 * from those two fields.
 */
package app.launch;

public final class SettingBean {
    public final int id;
    public final String title;

    public SettingBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SettingBean)) {
            return false;
        } else {
            SettingBean bean = (SettingBean)other;
            if (this.id != bean.id) {
                return false;
            } else {
                // title is dereferenced directly, so a null title throws here and in hashCode.
                return this.title.equals(bean.title);
            }
        }
    }

    @Override
    public int hashCode() {
        int hash = Integer.hashCode(this.id);
        // Example: id 2 and title "A" give 2 * 31 + 65 = 127.
        return hash * 31 + this.title.hashCode();
    }

    @Override
    public String toString() {
        return "SettingBean(id=" + this.id + ", title=" + this.title + ')';
    }
}
