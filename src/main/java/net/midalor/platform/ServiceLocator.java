/*
 * Holds one shared instance of each platform service, reached through getInstance. Platform code
 * registers implementations through the setters. Each getter throws a RuntimeException while its
 * service is unset, so registration must happen before first use.
 */
package net.midalor.platform;

/**
 * Simple service locator holding the platform specific service
 * implementations.
 * 
 * There is no check that a setter overwrites a previously set element!
 */
public class ServiceLocator{

	private static ServiceLocator instance;

    private PlatformOperations platformOperations;
    private StatisticService statisticService;
    private AdService adService;


	/**
	 * Private, so getInstance is the only way to create the object.
	 */
	private ServiceLocator() {
		instance = this;
    }

    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ServiceLocator getInstance() {
		if (instance == null)
			instance = new ServiceLocator();
		return instance;
	}

	/**
	 * Fails fast with a descriptive message rather than returning null to the caller.
	 */
	public PlatformOperations getPlatformOperations() {
		if (platformOperations == null) {
			throw new RuntimeException(
					"You must register your Platform Operations implementation before using them!");
		}
		return platformOperations;
	}

    public StatisticService getStatisticService() {
        if (statisticService == null) {
            throw new RuntimeException("You must register your StatisticService before you use it");
        }
        return statisticService;
    }

    public AdService getAdService() {
        if (adService == null) {
            throw new RuntimeException("You must register your AdService before you try to use it");
        }
        return adService;
    }
    
    // --- Setter ---

    public void setStatisticService(StatisticService statisticService) {
        // Passing null puts getStatisticService back into its throwing state.
        this.statisticService = statisticService;
    }

	public void setPlatformOperations(PlatformOperations platformOperations) {
		this.platformOperations = platformOperations;
	}

    public void setAdService(AdService adService) {
        this.adService = adService;
    }
}
