package zaltevo.simulator;

import java.io.IOException;

/**
 * The method allows for any class to be used by the SimulatorServer as an ArraySimulator
 *
 *
 */
public interface SimulatorInterface {

    /**
     * The method called on a simulator class to parse data passed to it
     * @param procId - Contains the procId to specify what type of call to make on the simulator class
     * @param msgBuffer - Contains the data to pass to the simulator class
     * @return Returns the results of the method call on the simulator class
     */
    public byte[] parseCall(int procId, byte[] msgBuffer);

    /**
     * Method used by the SimulatorAgent to identify the ArraySimulator
     * @return - returns the SAId of the ArraySimulator
     */
    public byte[] getSAID();

    /**
     * The startup method to be called in the ArraySimulator
     * @param dataFile - Contains the datafile to pass to the ArraySimulator
     * @param agentId - Contains the agentId to pass to the ArraySimulator
     * @throws IOException - Throws IOException if the dataFile could not be found
     */
    public void startBehindSimAgent(String dataFile, byte[] agentId) throws IOException;

    /**
     * Method to get the DiscoveryResponse from the ArraySimulator
     * @return returns the encoded DiscoveryResponse that is used to discover the arrays in the back end
     */
    public byte[] getDiscoveryResponse();
}
