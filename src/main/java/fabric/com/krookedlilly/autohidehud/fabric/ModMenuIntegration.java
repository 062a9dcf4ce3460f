/*
 * Gives Mod Menu a factory that builds the Cloth Config screen for the Fabric config store under
 * the given parent screen.
 */
package fabric.com.krookedlilly.autohidehud.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> ClothScreenBuilder.build(parent, AutoHideHUDFabric.configStore());
    }

}
