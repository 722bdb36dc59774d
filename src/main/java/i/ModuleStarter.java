/*
 * A single shared instance whose init reads the remembered member from storage into MemberManager,
 * so getMember returns it afterwards.
 */
package i;

import j.MemberManager;

/**
 * Loads the remembered member, so that a later start can welcome it back.
 */
public class ModuleStarter {

    private static final ModuleStarter instance = new ModuleStarter();

    public static ModuleStarter getInstance() {
        return instance;
    }

    public void init() {
        MemberManager.getInstance().load();
    }
}
