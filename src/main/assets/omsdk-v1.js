// Placeholder for the OM SDK script the ad views inject.
