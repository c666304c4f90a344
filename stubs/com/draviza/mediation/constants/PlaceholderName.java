/*
 * Stand-in for the DraviZa ad mediation SDK (an ad service that no registry serves): the ad
 * placements the app names.
 */
package com.draviza.mediation.constants;

public enum PlaceholderName {
    Default
}
