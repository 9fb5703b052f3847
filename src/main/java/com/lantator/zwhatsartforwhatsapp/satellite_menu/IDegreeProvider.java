/*
 * Contract for turning an item count and total angular spread into per-item angles.
 */
package com.lantator.zwhatsartforwhatsapp.satellite_menu;

public interface IDegreeProvider {

	float[] getDegrees(int itemCount, float totalSpacingDegree);
	
}
