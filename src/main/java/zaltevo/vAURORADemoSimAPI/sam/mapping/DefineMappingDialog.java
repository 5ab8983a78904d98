package zaltevo.vAURORADemoSimAPI.sam.mapping;

import zaltevo.vAURORADemoSimAPI.sam.hostwizard.GenericHost;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayFacade;
import zaltevo.vAURORADemoSimAPI.sam.jal.StorageArrayInfo;
import zaltevo.vAURORADemoSimAPI.sam.jal.VolumeInfo;
import zaltevo.vAURORADemoSimAPI.sam.main.MainFrame;
import zaltevo.vAURORADemoSimAPI.shared.FieldsDialog;
import zaltevo.v1050api07.symbol.Cluster;
import zaltevo.v1050api07.symbol.Host;
import zaltevo.v1050api07.symbol.LUNMappingCreationDescriptor;
import zaltevo.v1050api07.symbol.SYMbolRef;
import zaltevo.v1050api07.symbol.UnicodeTranslator;
import zaltevo.v1050api07.symbol.Volume;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.help.HelpBroker;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Maps a volume of the storage array to a host or host group at a LUN. The volumes offered are
 * those the array lets be mapped; the volume and host given are chosen to start with.
 */
public class DefineMappingDialog extends FieldsDialog
{
    private static final int MAX_LUN = 255;

    private StorageArrayFacade m_StorageArrayFacade;
    /** The references of the volumes and of the hosts and host groups, in the order offered. */
    private List m_VolumeRefs = new ArrayList();
    private List m_TargetRefs = new ArrayList();
    private JComboBox m_VolumeCombo = new JComboBox();
    private JComboBox m_TargetCombo = new JComboBox();
    private JSpinner m_LunSpinner = new JSpinner(new SpinnerNumberModel(0, 0, MAX_LUN, 1));

    /**
     * @param volume  The volume chosen to start with; may be null.
     * @param host    The host chosen to start with; may be null.
     */
    public DefineMappingDialog(MainFrame parent, StorageArrayFacade facade, StorageArrayInfo info,
                               VolumeInfo volume, GenericHost host, HelpBroker helpBroker)
    {
        super(parent, Resource.getString("DEFINE_MAPPING_TITLE"));
        m_StorageArrayFacade = facade;

        Volume[] volumes = info.getBundle().getVolume();
        for (int i = 0; i < volumes.length; i++)
        {
            if (volumes[i].getPerms().getMapToLUN())
                addChoice(m_VolumeCombo, m_VolumeRefs, volumes[i].getVolumeRef(), volumes[i].getLabel().getValue(),
                          "DEFINE_MAPPING_VOLUME_ITEM", volume == null ? null : volume.getVolumeRef());
        }
        Host[] hosts = info.getBundle().getStoragePoolBundle().getHost();
        for (int i = 0; i < hosts.length; i++)
            addChoice(m_TargetCombo, m_TargetRefs, hosts[i].getHostRef(), hosts[i].getLabel().getValue(),
                      "DEFINE_MAPPING_HOST_ITEM", host == null ? null : host.getInfoObject().getHostRef());
        Cluster[] clusters = info.getBundle().getStoragePoolBundle().getCluster();
        for (int i = 0; i < clusters.length; i++)
            addChoice(m_TargetCombo, m_TargetRefs, clusters[i].getClusterRef(), clusters[i].getLabel().getValue(),
                      "DEFINE_MAPPING_HOST_GROUP_ITEM", null);

        addField("DEFINE_MAPPING_VOLUME_LABEL", m_VolumeCombo);
        addField("DEFINE_MAPPING_TARGET_LABEL", m_TargetCombo);
        addField("DEFINE_MAPPING_LUN_LABEL", m_LunSpinner);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * Maps the volume chosen to the host or host group chosen.
     */
    protected void performOp() throws Exception
    {
        LUNMappingCreationDescriptor descriptor = new LUNMappingCreationDescriptor();
        if (m_VolumeCombo.getSelectedIndex() >= 0)
            descriptor.getVolumeRef().setRefToken(((SYMbolRef) m_VolumeRefs.get(m_VolumeCombo.getSelectedIndex())).getRefToken());
        if (m_TargetCombo.getSelectedIndex() >= 0)
            descriptor.getMapRef().setRefToken(((SYMbolRef) m_TargetRefs.get(m_TargetCombo.getSelectedIndex())).getRefToken());
        descriptor.setLun(((Number) m_LunSpinner.getValue()).intValue());
        m_StorageArrayFacade.validatePassword();
        m_StorageArrayFacade.createLUNMapping(descriptor);
    }

    /**
     * Offers an object of the array by its label, and chooses it when its reference is the one
     * to start with.
     */
    private void addChoice(JComboBox combo, List refs, SYMbolRef ref, byte[] label, String key, SYMbolRef selected)
    {
        refs.add(ref);
        combo.addItem(MessageFormat.format(Resource.getString(key), new Object[] {UnicodeTranslator.getString(label)}));
        if (ref.equals(selected))
            combo.setSelectedIndex(combo.getItemCount() - 1);
    }

    private void addField(String key, JComponent field)
    {
        addField(Resource.getString(key), Resource.getChar(key + "_MNEMONIC"), field);
    }
}
