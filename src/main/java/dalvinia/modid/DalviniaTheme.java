/*
 * Registers a sound event and a song-keyed item under the "dalvinia-theme" namespace, then adds
 * the item to an item group. A block-use callback checks whether that item is used on one block
 * type, and if so calls stopBackgroundMusic, which only acts in a client environment. The static
 * fields are created when the class loads, before onInitialize registers them.
 */
package dalvinia.modid;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9793;

public class DalviniaTheme implements ModInitializer {
	public static final String MOD_ID = "dalvinia-theme";

	public static final class_2960 DALVINIA_SOUND_ID = class_2960.method_60655(MOD_ID, "dalvinia");
	public static final class_3414 DALVINIA_SOUND_EVENT = class_3414.method_47908(DALVINIA_SOUND_ID);

	/**
	 * Uses the same "dalvinia" path as the sound id, but under a different registry key.
	 */
	public static final class_5321<class_9793> DALVINIA_SONG_KEY = class_5321.method_29179(
			class_7924.field_52176,
			class_2960.method_60655(MOD_ID, "dalvinia")
	);

	public static final class_1792 DALVINIA_DISK = new class_1792(new class_1792.class_1793()
			.method_7889(1)
			.method_7894(class_1814.field_8903)
			.method_60745(DALVINIA_SONG_KEY));

	@Override
	public void onInitialize() {
		class_2378.method_10230(class_7923.field_41172, DALVINIA_SOUND_ID, DALVINIA_SOUND_EVENT);
		// The registered instance must be the static field itself, because the callback compares
		// held stacks against it.
		class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "dalvinia_disk"), DALVINIA_DISK);

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
				.register(content -> content.method_45421(DALVINIA_DISK));

		// Using the disk on a jukebox client-side stops the background music so the song plays alone
		UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
			// The world flag and the held item must both match before the targeted block is read.
			if (world.field_9236 && player.method_5998(hand).method_31574(DALVINIA_DISK)) {
				if (world.method_8320(hitResult.method_17777()).method_27852(class_2246.field_10223)) {
					stopBackgroundMusic();
				}
			}
			// The same result is returned on every path, whether or not music was stopped.
			return class_1269.field_5811;
		});
	}

	private void stopBackgroundMusic() {
		// The check keeps the class_310 call from running unless the loader reports a CLIENT
		// environment.
		if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
			class_310.method_1551().method_1538().method_4859();
		}
	}
}
