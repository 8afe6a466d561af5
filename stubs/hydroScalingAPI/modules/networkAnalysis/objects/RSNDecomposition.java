package hydroScalingAPI.modules.networkAnalysis.objects;

import hydroScalingAPI.util.geomorphology.objects.LinksAnalysis;

/**
 * Stands in for the hydroScalingAPI library: hands on the network of a LinksAnalysis.
 */
public class RSNDecomposition {

    private LinksAnalysis links;

    public RSNDecomposition(LinksAnalysis links) {
        this.links = links;
    }

    public byte[][] getHortonOrders() {
        return links.getHortonOrders();
    }
}
