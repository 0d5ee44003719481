/*
 * Hooks the tail of the client's method_1523, so LayerCaptureManager.onFrameRendered runs once per
 * call, after the rest of that call's body has finished.
 */
package net.almeren.snippet.mixin;

import net.minecraft.class_310;
import net.almeren.snippet.LayerCaptureManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftClientMixin {

	@Inject(method = "method_1523", at = @At("TAIL"))
	private void onRender(boolean tick, CallbackInfo ci) {
		LayerCaptureManager.onFrameRendered();
	}
}
