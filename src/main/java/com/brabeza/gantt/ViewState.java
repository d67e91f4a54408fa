package com.brabeza.gantt;

import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;
import com.jgoodies.plaf.plastic.theme.SkyBlue;
import com.tapsterrock.mpp.MPPFile;
import com.tapsterrock.mpx.MPXException;
import com.tapsterrock.mpx.Resource;
import com.tapsterrock.mpx.Task;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Timer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ViewState extends JFrame implements ActionListener, ComponentListener, MouseListener {

    public static void showMessage(String message, boolean setStatusBar) {
        // prints out the message and optionally updates the status bar
        if (setStatusBar) {
            setStatus(message);
            if (Flags.state == 0) {
                return;
            }
        }
        JOptionPane.showMessageDialog(null, message);
    }

    public static void setStatus(String message) {
        // sets the status message
        statusLabel.setText(message);
    }
    JSplitPane splitPane = null;
    static boolean limitRows = false; // if true, only displays up to 20 rows
    static boolean initialized = false;
    private static Timer startupTimer = new Timer(); // also shows the open dialog again after a file it cannot open
    private static Timer largeFileTimer = null;
    public static ViewState instance = null;
    private static int busyCount = 0; // incremented by beginBusy(), decremented by endBusy()
    private static boolean controlsUnlocked = false; // true when controls are all enabled
    private ArrayList deferredControls = null; // controls that are disabled until loading is complete
    private static Logger logger = Logger.getLogger(ViewState.class.getName());
    public static FileHandler logFileHandler = null;
    public static float uiScale = 1.0f;
    protected static JTable taskTable;
    protected TaskTableModel taskModel;
    protected ProjectData projectData;
    JScrollPane tableScroll = null; // scroll pane for table view component
    static String newline = "\n"; // newline for displaying multiline strings
    private int viewMode = 0;
    JRadioButtonMenuItem viewModeItem0;
    JRadioButtonMenuItem viewModeItem1;
    JRadioButtonMenuItem viewModeItem2;
    JRadioButtonMenuItem viewModeItem3;
    JRadioButtonMenuItem viewModeItem4;
    protected JToolBar filterToolBar; // contains filter dropdowns
    protected JToolBar mainToolBar; // contains the actions
    protected JPanel toolbarPanel; // panel that contains the toolbars
    static JPanel contentPanel = null; // content panel of application
    static JLabel statusLabel = null; // status label of app
    Project project = null;
    MPPFile projectFile = null; // MPXJ project file
    String filePath = null; // most recently loaded file path
    protected String fileName = null;

    protected JComboBox taskStateFilter;
    protected JComboBox taskKindFilter;
    protected JComboBox dateFilter;
    protected JComboBox outlineLevelFilter;
    protected JComboBox resourceNameFilter;
    protected JButton refreshButton;

    public ViewState(String path) {
        super(strings[55]);
        int flag = Flags.state;
        instance = this;
        logger.setLevel(Level.OFF);
        deferredControls = new ArrayList();
        if (path != null && path.length() > 0) {
            filePath = path;
            if (flag != 0) {
                filePath = null;
            }
        } else {
            filePath = null;
        }
        int runMode = getRunMode();
        if (runMode == 0) {
            try {
                PlasticXPLookAndFeel.setMyCurrentTheme(new SkyBlue());
                UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
            } catch (Exception e) {
                if (flag != 0) {
                    uiScale *= 1.2f;
                }
            }
        } else {
            uiScale *= 1.2f;
        }
        this.setContentPane(this.createContentPane());
        this.loadWindowBounds();
        UIManager.put(strings[52], new LineBorder(Color.black, 0));
        taskModel = new TaskTableModel();
        projectData = new ProjectData();
        taskTable = new JTable();
        taskTable.setAutoCreateColumnsFromModel(false);
        taskTable.setModel(taskModel);
        taskTable.setRowSelectionAllowed(false);
        taskTable.setRowHeight(19);
        taskTable.setGridColor(Color.lightGray);
        taskTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // no automatic column resizing
        taskTable.getColumnModel().addColumnModelListener(taskModel);
        for (int k = 0; k < taskModel.getColumnCount(); k++) {
            TaskCellRenderer rend = new TaskCellRenderer(taskModel);
            rend.setHorizontalAlignment(TaskTableModel.columns[k].alignment);
            TableColumn col = new TableColumn(k, TaskTableModel.columns[k].width, rend, null);
            col.setHeaderRenderer(this.createHeaderRenderer());
            if (flag != 0) {
                break;
            }
            taskTable.addColumn(col);
        }
        taskTable.getTableHeader().setReorderingAllowed(false);
        taskTable.addMouseListener(this);
        toolbarPanel = new JPanel();
        toolbarPanel.setLayout(new BorderLayout());
        this.setJMenuBar(this.createMenuBar());
        this.checkLicense(false);

        JScrollPane scrollPane = new JScrollPane(taskTable);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        JViewport vptable = new JViewport();
        vptable.setView(taskTable.getTableHeader());
        scrollPane.setColumnHeader(vptable);
        this.project = new Project(viewMode, taskTable);

        JScrollPane chartScroll = new JScrollPane(this.project.getChart());

        chartScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        JViewport vpChart = new JViewport();
        vpChart.setView(this.project.getChartHeader());
        chartScroll.setColumnHeader(vpChart);
        chartScroll.setVerticalScrollBar(scrollPane.getVerticalScrollBar()); // links vertical scroll bars
        vpChart.addComponentListener(this);
        this.addComponentListener(this);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, chartScroll);
        splitPane.setResizeWeight(0.5);
        int loc = -1;
        String locStr = readSetting(strings[54]);
        if (locStr != null && locStr.length() > 0) {
            loc = Integer.parseInt(locStr);
        }
        splitPane.setDividerLocation(loc);
        this.getContentPane().add(splitPane, strings[53]);
        for (int k = 0; k < deferredControls.size(); k++) {
            ((Component) deferredControls.get(k)).setEnabled(false);
            if (flag != 0) {
                initialized = true;
                return;
            }
        }

        if (filePath == null) {
            startupTimer = new Timer();
            startupTimer.schedule(new StartupTask(this), 100);
            if (flag == 0) {
                return;
            }
        }
        openCurrentFile();

        initialized = true;
    }

    public void componentResized(ComponentEvent componentEvent) {
        if (initialized) {
            saveWindowSize();
        }

    }

    public void componentHidden(ComponentEvent componentEvent) {
    }

    public void componentMoved(ComponentEvent componentEvent) {
        if (initialized) {
            saveWindowPosition();
        }
    }

    public void componentShown(ComponentEvent componentEvent) {
    }

    protected void loadWindowBounds() {
        Double width = new Double(750);
        Double height = new Double(550);
        Double left = new Double(30);
        Double top = new Double(30);
        String s = readSetting(strings[57]);
        if (s != null && s.length() > 0) {
            width = Double.valueOf(s);
        }
        s = readSetting(strings[60]);
        if (s != null && s.length() > 0) {
            height = Double.valueOf(s);
        }
        s = readSetting(strings[59]);
        if (s != null && s.length() > 0) {
            left = Double.valueOf(s);
        }
        s = readSetting(strings[58]);
        if (s != null && s.length() > 0) {
            top = Double.valueOf(s);
        }
        setSize(width.intValue(), height.intValue());
        setLocation(left.intValue(), top.intValue());
    }

    protected void saveWindowPosition() {
        Rectangle bounds = this.getBounds();
        saveSetting(strings[59], (new Double(bounds.getX())).toString());
        saveSetting(strings[58], (new Double(bounds.getY())).toString());
    }

    protected void saveWindowSize() {
        Rectangle bounds = this.getBounds();
        saveSetting(strings[60], (new Double(bounds.getHeight())).toString());
        saveSetting(strings[57], (new Double(bounds.getWidth())).toString());
        int loc = this.splitPane.getDividerLocation();
        if (loc > 0) {
            saveSetting(strings[54], (new Integer(loc)).toString());
        }
    }

    protected static String readSetting(String key) {
        String value = ""; // also when the settings can't be read
        try {
            value = Settings.get(key);
        } catch (IOException e) {
            setStatus(strings[89]);
        } catch (Exception e) {
            showMessage(strings[88], false);
        }
        return value;
    }

    protected static void saveSetting(String key, String value) {
        try {
            Settings.put(key, value);
        } catch (IOException e) {
            setStatus(strings[89]);
        } catch (Exception e) {
            showMessage(strings[88], false);
        }
    }

    // creates the content panel holding the status label
    public Container createContentPane() {
        contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(true);
        statusLabel = new JLabel("");
        contentPanel.add(statusLabel, strings[51]);
        return (contentPanel);
    }

    // 0 when the system property is empty, 1 otherwise
    public static int getRunMode() {
        String property = System.getProperty(strings[56]);
        if (property.equals("")) {
            return (0);
        } else {
            return (1);
        }
    }

    private static void checkLicense(boolean silent) {
        int flag = Flags.state;
        int mode = 0;
        if ((silent) || (!License.hasEntry(strings[79]))) {
            mode = 1;
            if (flag == 0) {
                if ((LicenseDialog.confirm(mode))) {
                    return;
                }
                System.exit(0);
                return;
            }
        }
        String eval = License.getEntry(strings[79]);
        boolean evalExists = License.isValid(eval);
        if (evalExists) {
            if (!License.needsRegistration(eval)) {
                return;
            }
            mode = 3;
            if (flag != 0) {
                return;
            }
        } else {
            mode = 2;
        }
        if (!LicenseDialog.confirm(mode)) {
            System.exit(0);
        }
        return;
    }

    protected TableCellRenderer createHeaderRenderer() {
        DefaultTableCellRenderer rend = new HeaderCellRenderer(this);
        rend.setHorizontalAlignment(SwingConstants.CENTER);
        return rend;
    }

    protected JMenuBar createMenuBar() {
        int flag = Flags.state;
        JMenuBar myMenuBar = new JMenuBar();
        // create menubar and toolbars
        this.mainToolBar = new JToolBar(strings[46]);
        this.mainToolBar.setFloatable(false);
        MenuAction action = new MenuAction(this, 16);
        Insets insets = new Insets(3, 3, 3, 3);
        EmptyBorder border = new EmptyBorder(insets);

        // File menu and toolbar items
        JMenu menu = new JMenu(strings[42]);
        menu.setMnemonic(KeyEvent.VK_F);
        myMenuBar.add(menu);
        ImageIcon icon = new ImageIcon(strings[45]);
        OpenAction openAction = new OpenAction(this, strings[32], icon);
        JMenuItem mi = new JMenuItem(openAction);
        mi.setMnemonic(KeyEvent.VK_O);
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
        menu.add(mi);
        JButton b = this.mainToolBar.add(openAction);
        b.setBorder(border);
        b.setToolTipText(strings[41]);
        // import action
        ImageIcon importIcon = new ImageIcon(strings[39]);
        ImportAction fileImport = new ImportAction(this, strings[13], importIcon);
        mi = new JMenuItem(fileImport);
        mi.setMnemonic(KeyEvent.VK_P);
        mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK));
        deferredControls.add(mi);
        menu.add(mi);
        b = this.mainToolBar.add(fileImport);
        b.setBorder(border);
        b.setToolTipText(strings[13]);
        deferredControls.add(b);
        this.mainToolBar.addSeparator();
        ExportAction exportAction = new ExportAction(this, strings[43], action);
        // begin export menu items
        JMenu exportMenu = new JMenu(exportAction);
        exportMenu.setMnemonic(KeyEvent.VK_E);
        menu.add(exportMenu);
        mi = new JMenuItem(strings[15], KeyEvent.VK_E);
        mi.addActionListener(this);
        exportMenu.add(mi);
        deferredControls.add(mi);
        mi = new JMenuItem(strings[23], KeyEvent.VK_E);
        mi.addActionListener(this);
        exportMenu.add(mi);
        deferredControls.add(mi);
        // begin exit menu
        ExitAction exitAction = new ExitAction(this, strings[25], action);
        mi = new JMenuItem(exitAction);
        mi.setMnemonic(KeyEvent.VK_X);
        menu.add(mi);

        // View menu
        JMenu viewMenu = new JMenu(strings[36]);
        viewMenu.setMnemonic(KeyEvent.VK_V);
        myMenuBar.add(viewMenu);
        JMenu viewModeMenu = new JMenu(strings[48]);
        deferredControls.add(viewModeMenu);
        viewMenu.add(viewModeMenu);
        ButtonGroup viewGroup = new ButtonGroup();
        this.viewModeItem0 = new JRadioButtonMenuItem(strings[34], viewMode == 0);
        this.viewModeItem0.addActionListener(this);
        viewModeMenu.add(viewModeItem0);
        viewGroup.add(this.viewModeItem0);
        this.viewModeItem1 = new JRadioButtonMenuItem(strings[33], viewMode == 1);
        this.viewModeItem1.addActionListener(this);
        viewModeMenu.add(this.viewModeItem1);
        viewGroup.add(this.viewModeItem1);
        this.viewModeItem2 = new JRadioButtonMenuItem(strings[16], viewMode == 2);
        this.viewModeItem2.addActionListener(this);
        viewModeMenu.add(this.viewModeItem2);
        viewGroup.add(this.viewModeItem2);
        this.viewModeItem3 = new JRadioButtonMenuItem(strings[31], viewMode == 3);
        this.viewModeItem3.addActionListener(this);
        viewModeMenu.add(this.viewModeItem3);
        viewGroup.add(this.viewModeItem3);
        this.viewModeItem4 = new JRadioButtonMenuItem(strings[20], viewMode == 4);
        this.viewModeItem4.addActionListener(this);
        viewModeMenu.add(this.viewModeItem4);
        viewGroup.add(this.viewModeItem4);
        // Add zoom in action and toolbar button
        ImageIcon zoomInIcon = new ImageIcon(strings[47]);
        ZoomInAction zoomIn = new ZoomInAction(this, strings[37], zoomInIcon);
        b = this.mainToolBar.add(zoomIn);
        b.setBorder(border);
        b.setToolTipText(strings[37]);
        deferredControls.add(b);
        // Add zoom out action and toolbar button
        ImageIcon zoomOutIcon = new ImageIcon(strings[44]);
        ZoomOutAction zoomOut = new ZoomOutAction(this, strings[35], zoomOutIcon);
        b = this.mainToolBar.add(zoomOut);
        b.setBorder(border);
        b.setToolTipText(strings[35]);
        deferredControls.add(b);
        // Print menu item
        PrintAction printAction = new PrintAction(this, strings[40]);
        mi = new JMenuItem(printAction);
        mi.setMnemonic(KeyEvent.VK_P);
        viewMenu.add(mi);

        // Help menu
        JMenu helpMenu = new JMenu(strings[50]);
        helpMenu.setMnemonic(KeyEvent.VK_H);
        myMenuBar.add(helpMenu);
        mi = new JMenuItem(strings[27], KeyEvent.VK_K);
        mi.addActionListener(this);
        helpMenu.add(mi);
        helpMenu.addSeparator();
        mi = new JMenuItem(strings[29], KeyEvent.VK_S);
        mi.addActionListener(this);
        helpMenu.add(mi);
        mi = new JMenuItem(strings[21], KeyEvent.VK_O);
        mi.addActionListener(this);
        helpMenu.add(mi);
        mi = new JMenuItem(strings[26]);
        mi.addActionListener(this);
        mi.setMnemonic(KeyEvent.VK_N);
        helpMenu.add(mi);
        helpMenu.addSeparator();
        mi = new JMenuItem(strings[17], KeyEvent.VK_A);
        mi.addActionListener(this);
        helpMenu.add(mi);

        toolbarPanel.add(this.mainToolBar, strings[38]);
        this.createFilterBar();
        toolbarPanel.add(this.filterToolBar, strings[49]);
        this.getContentPane().add(toolbarPanel, strings[38]);
        if (flag != 0) {
            layoutFlag = !layoutFlag;
        }
        return myMenuBar;
    }

    // steps the view mode down (true) or up (false) and updates the view menu
    protected void updateViewMenu(boolean zoomIn) {
        int flag = Flags.state;
        if (this.project == null) {
            return;
        }
        int mode = this.project.getViewMode();
        if (zoomIn) {
            if (mode == 0) {
                return;
            }
            mode--;
            DependencyPanel.setDirty(true);
        }
        if (!zoomIn || flag != 0) {
            if (mode == 4) {
                return;
            }
            mode++;
            DependencyPanel.setDirty(true);
        }
        viewMode = mode;
        this.project.setViewMode(this.viewMode, this.projectData);
        // each case falls through to the next one unless the flag is clear
        switch (viewMode) {
            case 0:
                this.viewModeItem0.setSelected(true);
                if (flag == 0) {
                    return;
                }
            case 1:
                this.viewModeItem1.setSelected(true);
                if (flag == 0) {
                    return;
                }
            case 2:
                this.viewModeItem2.setSelected(true);
                if (flag == 0) {
                    return;
                }
            case 3:
                this.viewModeItem3.setSelected(true);
                if (flag == 0) {
                    return;
                }
            case 4:
                this.viewModeItem4.setSelected(true);
        }
    }

    // actionPerformed() deals with all menu and dialog events
    public void actionPerformed(ActionEvent e) {
        String cmd = null;
        Object source = e.getSource();
        // if source is a JFileChooser, process filename(s)
        String sourceName = source.getClass().getName();
        if (sourceName.equals(strings[14])) {
            cmd = e.getActionCommand();
            if (cmd.equals(strings[28])) {
                File file = ((JFileChooser) source).getSelectedFile();
                filePath = file.getAbsolutePath();
                openCurrentFile();
                if (filePath == null) {
                    startupTimer.schedule(new StartupTask(this), 100);
                }
            }
            return;
        }
        // Source is JMenuItem
        JMenuItem sourceMenu = (JMenuItem) source;
        cmd = sourceMenu.getText();
        // handle exit event
        if (cmd.equals(strings[25])) {
            System.exit(0);
        }
        if (cmd.equals(strings[32])) {
            showFileDialog();
            return;
        }
        if (cmd.equals(strings[13])) {
            promptAndStart();
        }
        if (this.project != null) {
            if (cmd.equals(strings[34])) {
                DependencyPanel.setDirty(true);
                this.viewMode = 0;
                this.project.setViewMode(this.viewMode, this.projectData);
            }
            if (cmd.equals(strings[33])) {
                DependencyPanel.setDirty(true);
                this.viewMode = 1;
                this.project.setViewMode(this.viewMode, this.projectData);
            }
            if (cmd.equals(strings[16])) {
                DependencyPanel.setDirty(true);
                this.viewMode = 2;
                this.project.setViewMode(this.viewMode, this.projectData);
            }
            if (cmd.equals(strings[31])) {
                DependencyPanel.setDirty(true);
                this.viewMode = 3;
                this.project.setViewMode(this.viewMode, this.projectData);
            }
            if (cmd.equals(strings[20])) {
                DependencyPanel.setDirty(true);
                this.viewMode = 4;
                this.project.setViewMode(this.viewMode, this.projectData);
            }
        }
        if (cmd.equals(strings[27])) {
            checkLicense(true);
            openCurrentFile();
        }
        if (cmd.equals(strings[26])) {
            openBrowser(strings[19]);
        }
        if (cmd.equals(strings[29])) {
            openBrowser(strings[24]);
        }
        if (cmd.equals(strings[21])) {
            openBrowser(strings[22]);
        }

        if (cmd.equals(strings[17])) {
            JOptionPane.showMessageDialog(null, strings[30], strings[18], JOptionPane.PLAIN_MESSAGE);
        }
        if (cmd.equals(strings[15])) {
            Exporter.export(1, taskTable, taskModel);
        }
        if (cmd.equals(strings[23])) {
            Exporter.export(0, taskTable, taskModel);
        }

    }

    // import button or menu has been clicked
    protected void promptAndStart() {
        if (readSetting(strings[81]).equals("") && readSetting(strings[80]).equals("")) { // prompt if both settings are empty
            int n = JOptionPane.showConfirmDialog(null, strings[83], strings[82], JOptionPane.YES_NO_OPTION);
            if (n == JOptionPane.NO_OPTION) {
                return;
            }
            saveSetting(strings[81], "");
        }
        ImportThread importer = new ImportThread(this);
        importer.start();
    }

    // show File Dialog Box
    public void showFileDialog() {
        SwingUtilities.invokeLater(new FileDialogTask(this));
    }

    // begin loading a new file
    public void startLoading() {
        Thread thread = new LoaderThread(this);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }

    private void openCurrentFile() {
        if (filePath != null) {
            String fn = filePath.toLowerCase();
            if (getRunMode() == 0) {
                if (fn.endsWith(strings[85])) {
                    ProjectConverter converter = new ProjectConverter();
                    converter.convert(filePath);
                    if (converter.isConverted()) {
                        filePath = converter.getConvertedPath();
                        fn = filePath.toLowerCase();
                    }
                }
            }
            if (!fn.endsWith(strings[84])) {
                JOptionPane.showMessageDialog(null, strings[86], strings[87], JOptionPane.ERROR_MESSAGE);
                filePath = null;
            }
        }
        if (filePath == null) {
            return;
        }
        File pf = new File(filePath);
        long sz = pf.length();
        if (sz > 2048000) { // if the file is larger than 2048000 bytes
            largeFileTimer = new Timer();
            largeFileTimer.schedule(new LargeFileTask(this), 10);
        }
        startLoading();
        initialized = true;
    }

    public void loadProject() {
        int flag = Flags.state;
        long ts = System.currentTimeMillis();
        beginBusy();
        // read in .mpp file
        long then;
        try {
            then = System.currentTimeMillis();
            projectFile = new MPPFile(filePath);

            logElapsed(then, System.currentTimeMillis(), strings[78]);
        } catch (MPXException e) {
            showMessage(strings[77] + e.toString(), false);
            resetAfterError();
            return;
        } catch (Exception e) {
            showMessage(strings[75] + e.toString(), false);
            resetAfterError();
            return;
        }
        // push tasks into memory
        String s;
        try {
            projectData.load(projectFile);
            taskModel.load(projectFile);
            Integer maxLevel = new Integer(0);
            outlineLevelFilter.removeAllItems();
            outlineLevelFilter.addItem(strings[70]);
            for (int k = 0; k < taskModel.tasks.size(); k++) {
                Task task = (Task) taskModel.tasks.elementAt(k);
                if (flag != 0) {
                    break;
                }
                if (task.getOutlineLevel().compareTo(maxLevel) > 0) {
                    maxLevel = task.getOutlineLevel();

                    outlineLevelFilter.addItem(maxLevel.toString());
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(instance, strings[73], strings[55], JOptionPane.WARNING_MESSAGE);
            resetAfterError();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(e.getMessage(), false);
            resetAfterError();
            return;
        }
        // process resources
        LinkedList resources = null;
        try {
            resources = projectFile.getAllResources();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(instance, strings[73], strings[55], JOptionPane.WARNING_MESSAGE);
            resetAfterError();
            return;
        } catch (Exception e) {
            showMessage(strings[74], false);
            resetAfterError();
            return;
        }
        try {
            resourceNameFilter.removeAllItems();
            resourceNameFilter.addItem(strings[70]);
            s = strings[72];
            for (int k = 0; k < resources.size(); k++) {
                Resource r = (Resource) resources.get(k);
                String name = r.getName();
                if (flag != 0) {
                    s = name;
                    break;
                }
                if (name != null && name.length() > 0) {
                    resourceNameFilter.addItem(name);
                }
            }
            saveSetting(s, filePath);
            logger.info(strings[71]);
            applyFilters();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(strings[2] + e.getMessage(), false);
            resetAfterError();
            return;
        }
        updateTitle();
        resetCursor(true);
        logElapsed(ts, System.currentTimeMillis(), strings[76]);
        return;
    }

    private void resetAfterError() {
        logger.info(strings[90]);
        resetCursor(true);
        filePath = null;
        projectFile = null;
        System.gc();
    }

    private void updateTitle() {
        int flag = Flags.state;
        logger.info(strings[92]);
        try {
            int x = this.filePath.lastIndexOf(System.getProperty(strings[56])) + 1;
            this.fileName = this.filePath.substring(x);
            this.setTitle(strings[91] + this.fileName);
            if (!controlsUnlocked) {
                unlock: {
                    for (int k = 0; k < deferredControls.size(); k++) {
                        ((Component) deferredControls.get(k)).setEnabled(true);
                        if (flag != 0) {
                            break unlock;
                        }
                    }
                    controlsUnlocked = true;
                    deferredControls.clear();
                }
                deferredControls = null;
            }
            projectFile = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(strings[2] + e.getMessage(), false);
        }
    }

    protected void createFilterBar() {
        int flag = Flags.state;
        filterToolBar = new JToolBar(strings[63]);
        filterToolBar.setFloatable(false);
        // create task state filter combobox
        Vector states = new Vector();
        states.addElement(strings[70]);
        states.addElement(strings[3]);
        states.addElement(strings[7]);
        states.addElement(strings[5]);
        states.addElement(strings[6]);
        taskStateFilter = new JComboBox(states);
        taskStateFilter.setMaximumSize(taskStateFilter.getPreferredSize());
        // add components to toolbar
        JLabel stateLabel = new JLabel(strings[67]);
        filterToolBar.add(stateLabel);
        filterToolBar.add(taskStateFilter);
        filterToolBar.addSeparator();
        // create task kind filter combobox
        Vector kinds = new Vector();
        kinds.addElement(strings[70]);
        kinds.addElement(strings[11]);
        kinds.addElement(strings[8]);
        taskKindFilter = new JComboBox(kinds);
        taskKindFilter.setMaximumSize(taskKindFilter.getPreferredSize());
        // add components to toolbar
        JLabel kindLabel = new JLabel(strings[64]);
        filterToolBar.add(kindLabel);
        filterToolBar.add(taskKindFilter);
        filterToolBar.addSeparator();
        // create date filter combobox
        Vector dates = new Vector();
        dates.addElement(strings[70]);
        dates.addElement(strings[10]);
        dates.addElement(strings[9]);
        dates.addElement(strings[12]);
        dates.addElement(strings[0]);
        dateFilter = new JComboBox(dates);
        dateFilter.setMaximumSize(dateFilter.getPreferredSize());
        // add components to toolbar
        JLabel dateLabel = new JLabel(strings[65]);
        filterToolBar.add(dateLabel);
        filterToolBar.add(dateFilter);
        filterToolBar.addSeparator();
        // add outline level filter combobox
        Vector levels = new Vector();
        levels.addElement(strings[70]);
        outlineLevelFilter = new JComboBox(levels);
        Dimension d = outlineLevelFilter.getPreferredSize();
        outlineLevelFilter.setMaximumSize(new Dimension(50, (int) d.getHeight()));
        JLabel levelLabel = new JLabel(strings[68]);
        filterToolBar.add(levelLabel);
        filterToolBar.add(outlineLevelFilter);
        filterToolBar.addSeparator();
        // add resource name filter combobox
        Vector names = new Vector();
        names.addElement(strings[70]);
        resourceNameFilter = new JComboBox(names);
        d = resourceNameFilter.getPreferredSize();
        resourceNameFilter.setMaximumSize(new Dimension(200, (int) d.getHeight()));
        JLabel nameLabel = new JLabel(strings[69]);
        filterToolBar.add(nameLabel);
        filterToolBar.add(resourceNameFilter);
        filterToolBar.addSeparator();
        // add refresh button
        refreshButton = new JButton(strings[66]);
        refreshButton.setSize(refreshButton.getPreferredSize());
        refreshButton.addActionListener(new RefreshListener(this));
        filterToolBar.add(refreshButton);
        deferredControls.add(refreshButton);
        if (layoutFlag) {
            flag++;
            Flags.state = flag;
        }
    }

    protected void applyFilters() {
        int flag = Flags.state;
        beginBusy();
        int taskNum = 0; // used to limit rows in display
        if (limitRows) {
            taskNum = 20; // limit to 20 rows if constant is true
        } else {
            taskNum = Integer.MAX_VALUE;
        }
        int count = 0; // used to limit rows in display
        Integer hundred = new Integer(100);
        Integer zero = new Integer(0);
        // figure out today's date
        GregorianCalendar cal = new GregorianCalendar();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        int n = cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek();
        // tdSun=date for Sunday of current week
        GregorianCalendar tdSun = (GregorianCalendar) cal.clone();
        tdSun.add(Calendar.DAY_OF_MONTH, -n);
        tdSun.set(Calendar.HOUR_OF_DAY, 0);
        tdSun.set(Calendar.MINUTE, 0);
        tdSun.set(Calendar.SECOND, 0);
        // tdSat=date for Saturday of current week
        GregorianCalendar tdSat = (GregorianCalendar) tdSun.clone();
        tdSat.add(Calendar.DAY_OF_MONTH, 7);
        tdSat.add(Calendar.SECOND, -1);
        Date dSun = tdSun.getTime();
        Date dSat = tdSat.getTime();
        // mdFst=date for first day of current month
        GregorianCalendar mdFst = (GregorianCalendar) cal.clone();
        mdFst.set(Calendar.DATE, 1);
        mdFst.set(Calendar.HOUR_OF_DAY, 0);
        mdFst.set(Calendar.MINUTE, 0);
        mdFst.set(Calendar.SECOND, 0);
        GregorianCalendar mdLst = (GregorianCalendar) mdFst.clone();
        mdLst.add(Calendar.MONTH, 1);
        mdLst.add(Calendar.SECOND, -1);
        Date d1st = mdFst.getTime();
        Date dLst = mdLst.getTime();
        Date today = cal.getTime();
        // apply filters
        boolean dirty;
        filter: {
            try {
                for (int k = 0; k < taskModel.tasks.size(); k++) {
                    boolean isUnderCollapsed = taskModel.isUnderCollapsed(k);
                    if (flag != 0) {
                        dirty = isUnderCollapsed;
                        break filter;
                    }
                    Boolean q;
                    if (isUnderCollapsed) {
                        q = Boolean.FALSE;
                    } else {
                        q = Boolean.TRUE;
                        Integer percent = (Integer) taskModel.getCell(k, 5);
                        Date taskStart = (Date) taskModel.getCell(k, 2);
                        Date taskFinish = (Date) taskModel.getCell(k, 3);
                        if (taskStateFilter.getSelectedIndex() >= 1) {
                            if (taskStateFilter.getSelectedItem().equals(strings[3])) {
                                if (hundred.compareTo(percent) == 0) {
                                    q = Boolean.FALSE;
                                }
                            } else if (taskStateFilter.getSelectedItem().equals(strings[7])) {
                                if (hundred.compareTo(percent) == 0 || taskFinish.compareTo(today) > 0) {
                                    q = Boolean.FALSE;
                                }
                            } else if (taskStateFilter.getSelectedItem().equals(strings[5])) {
                                if (hundred.compareTo(percent) != 0) {
                                    q = Boolean.FALSE;
                                }
                            } else if (taskStateFilter.getSelectedItem().equals(strings[6]) && zero.compareTo(percent) != 0) {
                                q = Boolean.FALSE;
                            }
                        }
                        if (taskKindFilter.getSelectedIndex() >= 1) {
                            if (taskKindFilter.getSelectedItem().equals(strings[11])) {
                                if (!((Boolean) taskModel.getCell(k, 11)).booleanValue()) {
                                    q = Boolean.FALSE;
                                }
                            } else if (taskKindFilter.getSelectedItem().equals(strings[8])
                                    && !((Boolean) taskModel.getCell(k, 7)).booleanValue()) {
                                q = Boolean.FALSE;
                            }
                        }
                        if (dateFilter.getSelectedIndex() >= 1) {
                            if (dateFilter.getSelectedItem().equals(strings[10])) {
                                if ((taskStart.compareTo(dSun) < 0) || (taskStart.compareTo(dSat) > 0)) {
                                    q = Boolean.FALSE;
                                }
                            } else if (dateFilter.getSelectedItem().equals(strings[9])) {
                                if ((taskFinish.compareTo(dSun) < 0) || (taskFinish.compareTo(dSat) > 0)) {
                                    q = Boolean.FALSE;
                                }
                            } else if (dateFilter.getSelectedItem().equals(strings[12])) {
                                if ((taskStart.compareTo(d1st) < 0) || (taskStart.compareTo(dLst) > 0)) {
                                    q = Boolean.FALSE;
                                }
                            } else if (dateFilter.getSelectedItem().equals(strings[0])
                                    && ((taskFinish.compareTo(d1st) < 0) || (taskFinish.compareTo(dLst) > 0))) {
                                q = Boolean.FALSE;
                            }
                        }
                        int idx = outlineLevelFilter.getSelectedIndex();
                        if (idx >= 1 && ((Integer) taskModel.getCell(k, 8)).intValue() > idx) {
                            q = Boolean.FALSE;
                        }
                        if (resourceNameFilter.getSelectedIndex() >= 1) {
                            String names = (String) taskModel.getCell(k, 6);
                            String inName = (String) this.resourceNameFilter.getSelectedItem();
                            if (names == null || names.indexOf(inName.trim()) == -1) {
                                q = Boolean.FALSE;
                            }
                        }
                    }
                    if (q == Boolean.TRUE) {
                        count++;
                    }
                    Task tsk = (Task) taskModel.tasks.get(k);
                    taskModel.setTaskVisible(tsk.getIDValue(), (count > taskNum) ? Boolean.FALSE : q);
                }
            } catch (NullPointerException e) {
                resetCursor(true);
                e.printStackTrace();
                ViewState.setStatus(strings[4] + e.getMessage());
                return;
            } catch (ClassCastException e) {
                resetCursor(true);
                e.printStackTrace();
                ViewState.setStatus(strings[1] + e.getMessage());
                return;
            } catch (Exception e) {
                resetCursor(true);
                e.printStackTrace();
                ViewState.setStatus(strings[2] + e.getMessage());
                return;
            }
            taskTable.tableChanged(new TableModelEvent(taskModel));
            if (this.project == null) {
                endBusy();
                return;
            }
            dirty = true;
        }
        DependencyPanel.setDirty(dirty);
        this.project.setViewMode(viewMode, this.projectData);
        endBusy();
        return;
    }

    public void mouseClicked(MouseEvent e) {
        JTable table = (JTable) e.getSource();
        if (table == null) {
            return;
        }
        Point point = e.getPoint();
        int colIdx = 1;
        int rowHeight = table.getRowHeight();
        TaskCellRenderer rend = (TaskCellRenderer) table.getCellRenderer(1, colIdx);
        if (rowHeight <= 0) {
            return;
        }
        int row = point.y / rowHeight;
        int level = ((Integer) taskModel.getValueAt(row, 8)).intValue();
        int startx = ViewState.taskTable.getColumn(BarBounds.columnIds[0]).getWidth() + 10 * level;
        int width = rend.getIcon().getIconWidth();
        if ((point.x < startx) || (point.x > startx + width)) {
            return;
        }
        Boolean childFlag = (Boolean) taskModel.getValueAt(row, 7);
        if (childFlag != Boolean.TRUE) {
            return;
        }
        String uid = (String) taskModel.getValueAt(row, 10);
        if (taskModel.isExpanded(row)) {
            taskModel.collapse(uid);
            if (Flags.state != 0) {
                taskModel.expand(uid);
            }
        } else {
            taskModel.expand(uid);
        }
        applyFilters();
        return;
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void showLater() {
        SwingUtilities.invokeLater(new ShowLaterTask(this));
    }

    private void initLibrary() {
        LibraryLoader.init();
    }

    private void logElapsed(long then, long now, String task) {
        // given two starting times and a description, logs the elapsed time
        long elapsed = now - then;
        String s = task + strings[62] + elapsed + strings[61];
        logger.log(Level.INFO, s);
    }

    // openBrowser() - opens a URL in a browser
    protected static boolean openBrowser(String url) {
        try {
            BrowserLauncher.openURL(url);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            showMessage(e.getMessage(), false);
            return false;
        }
    }

    public static void beginBusy() {
        // ensures busyCount is never negative because sometimes there will be
        // ...more endBusy's than beginBusy's
        if (busyCount < 0) {
            busyCount = 0;
        }
        if (busyCount++ == 0) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void endBusy() {
        resetCursor(false); // decrements busyCount
    }

    public static void resetCursor(boolean reset) {
        if ((reset) || (--busyCount == 0)) {
            instance.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            busyCount = 0;
        }
    }

    // main() runs the show
    public static void main(String[] args) {
        Bootstrap.init();
        String filename = null; // full path to .mpp file that app attempts to open at startup
        if (args.length != 0) {
            filename = args[0];
        }
        ViewState frame = new ViewState(filename);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    // helper method to support java.class.forName method
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static boolean areControlsUnlocked() {
        return controlsUnlocked;
    }

    static int getViewMode(ViewState instance) {
        return instance.viewMode;
    }

    static void runInitFor(ViewState instance) {
        instance.initLibrary();
    }
    public static boolean layoutFlag = false;
    static String[] strings = new String[]{
            decodeStrings(xorChars("\u0013? ,Q=? \"\u0002!>'6\u000289 1J")), decodeStrings(xorChars("\u0002$!+Eu /)W0v:<R0ln")),
            decodeStrings(xorChars("\u0010$<*Pov")), decodeStrings(xorChars("\u001b9:eA:;>)G!3")),
            decodeStrings(xorChars("\u0018?=6K;1n3C9#+\u007f\u0002")), decodeStrings(xorChars("\u00169#5N0\"+")),
            decodeStrings(xorChars("\u001b9:eQ!7<1G1")), decodeStrings(xorChars("\u00197: ")),
            decodeStrings(xorChars("\u0006##(C'/n1C&==eM;:7")), decodeStrings(xorChars("\u0013? ,Q=? \"\u0002!>'6\u0002\"3+.")),
            decodeStrings(xorChars("\u0006\"/7V<8)eV=?=eU03%")), decodeStrings(xorChars("\u0018?\" Q!9  Qu9 )[")),
            decodeStrings(xorChars("\u0006\"/7V<8)eV=?=eO:8:-")), decodeStrings(xorChars("\u001c;>*P!x`k")),
            decodeStrings(xorChars("?78$Z{%9,L2x\u0004\u0003K93\r-M:%+7")), decodeStrings(xorChars("\u001d\u0002\u0003\u0009\u0002!7,)G{x`")),
            decodeStrings(xorChars("\u00189 1J&")), decodeStrings(xorChars("\u00144!0V")),
            decodeStrings(xorChars("\u00144!0Vu\"&,Qu&<*E'7#")), decodeStrings(xorChars("=\":5Qoya Z4;>)G{5!(\r;396")),
            decodeStrings(xorChars("\u000c3/7Q")), decodeStrings(xorChars("\u001a8\",L0v#$L 7\"")),
            decodeStrings(xorChars("=\":5Qoya Z4;>)G{5!(\r87 0C9")), decodeStrings(xorChars("\u0016\u0005\u0018eD<:+k\u000c{")),
            decodeStrings(xorChars("=\":5Qoya Z4;>)G{5!(\r&#>5M'\"")), decodeStrings(xorChars("\u0010.'1")),
            decodeStrings(xorChars("\u001b396")), decodeStrings(xorChars("\u0019?- L63`k\u000c")),
            decodeStrings(xorChars("\u0014&>7M#3\u001d N05:,M;")), decodeStrings(xorChars("\u0006#>5M'\"")),
            decodeStrings(xorChars("\u0014v\u0009$L!\"n&J4$:eT<39 Pu0!7\u0002%$!/G6\"n#K93=k(\u00033<6K:8nt\u000ce")), decodeStrings(xorChars("\u0004#/7V0$=")),
            decodeStrings(xorChars("\u001a&++\u000c{x")), decodeStrings(xorChars("\u00023+.Q")),
            decodeStrings(xorChars("\u0011776")), decodeStrings(xorChars("\u000f9!(\u0002:#:")),
            decodeStrings(xorChars("\u0003?+2")), decodeStrings(xorChars("\u000f9!(\u0002<8")),
            decodeStrings(xorChars("\u001b9<1J")), decodeStrings(xorChars("<5!+Qz?#5M'\"`5L2")),
            decodeStrings(xorChars("\u0005$'+V{x`")), decodeStrings(xorChars("\u001a&++\u00024v>7M?3-1\u00023?\" ")),
            decodeStrings(xorChars("\u0013?\" ")), decodeStrings(xorChars("\u0010.>*P!")),
            decodeStrings(xorChars("<5!+Qz,!*O:#:kR;1")), decodeStrings(xorChars("<5!+Qz9> L{& \"")),
            decodeStrings(xorChars("\u00187'+\u0002!9!)@4$")), decodeStrings(xorChars("<5!+Qz,!*O<8`5L2")),
            decodeStrings(xorChars("\u0001?# \u0002&5/)G")), decodeStrings(xorChars("\u00069;1J")),
            decodeStrings(xorChars("\u001d3\"5")), decodeStrings(xorChars("\u00069;1J")),
            decodeStrings(xorChars("\u0006&\",V\u00057  \u000c79<!G'")), decodeStrings(xorChars("\u00163 1G'")),
            decodeStrings(xorChars("&&\",V\u0011?8,F0$")), decodeStrings(xorChars("\u00127 1Vu\u0000' U0$")),
            decodeStrings(xorChars("3?\" \u000c&3>$P4\"!7")), decodeStrings(xorChars("\"? !M\"\u0001'!V=")),
            decodeStrings(xorChars("\"? !M\"\u0002!5")), decodeStrings(xorChars("\"? !M\"\u001a+#V")),
            decodeStrings(xorChars("\"? !M\"\u001e+,E=\"")), decodeStrings(xorChars("u;=")),
            decodeStrings(xorChars("u\"!*Iu")), decodeStrings(xorChars("\u0013?\"1G'%")),
            decodeStrings(xorChars("\u001e? !\u0018")), decodeStrings(xorChars("\u00117: Qo")),
            decodeStrings(xorChars("\u00073(7G&>")), decodeStrings(xorChars("\u0006\"/1Go")),
            decodeStrings(xorChars("\u001938 No")), decodeStrings(xorChars("\u00073=*W'5+\u007f")),
            decodeStrings(xorChars("\u0014:\"")), decodeStrings(xorChars("\u0013?\"1G'%n$R%:' F")),
            decodeStrings(xorChars("97=1d<:+")), decodeStrings(xorChars("\u001a#:eM3v# O:$7\u007f\u0002!>+eR'9$ A!v'6\u0002!9!eN4$) \u0002!9n6J:!`")),
            decodeStrings(xorChars("\u0001>+eR'9$ A!q=eP0%!0P63=eA:#\"!\u0002;9:e@0v< C1x")), decodeStrings(xorChars("\u0001>+eD<:+eA:#\"!\u0002;9:e@0v< C1ln")),
            decodeStrings(xorChars("\u0005$!/G6\"n)M42+!")), decodeStrings(xorChars("\u0001>+eD<:+eK&v *Vu7n5P:<+&Vu0')Gu\"&,Qu&<*E'7#eP07*6\u0018u")),
            decodeStrings(xorChars("\u0005$!/G6\"n#K93n7G42")), decodeStrings(xorChars("0 /)W4\"'*L")),
            decodeStrings(xorChars("<;>*P!\u0010!)F0$")), decodeStrings(xorChars("<;>*P!\u0010!7O4\"")),
            decodeStrings(xorChars("\u001c;>*P!v/eR'9$ A!")), decodeStrings(xorChars("\u001c;>*P!v!5G;%n$\u0002%$!/G6\"n#K93n*Du7 *V=3<eD:$#$Vu~\u0003\u0015zyv\u0003\u0016r\u0011\u001fn\u001do\u0019znk\u000c{\u007fn,Lu\"&,Qu!'+F:!`Oe:v!+\u001d")),
            decodeStrings(xorChars("{;>5")), decodeStrings(xorChars("{;>=")),
            decodeStrings(xorChars("\u0001>'6\u0002%$!\"P4;n*R08=e\u000c8&>eR'9$ A!v(,N0%n*L9/`")), decodeStrings(xorChars("\u0002$!+Eu0')Gu\"75G")),
            decodeStrings(xorChars("\u0001>+eQ0\":,L2%n&M :*eL:\"n'Gu#= F{")), decodeStrings(xorChars("\u0001>+eQ0\":,L2%n#K93n&M :*eL:\"n'Gu$+$Fu9<eU'?:1G;x")),
            decodeStrings(xorChars("\u00199/!K;1n#C<:+!")), decodeStrings(xorChars("\u00127 1Vu\u0000' U0$nh\u0002")),
            decodeStrings(xorChars("\u0000&*$V<8)eV=3n1K!:+"))
    };

    private static char[] xorChars(String strX) {
        char[] chars = strX.toCharArray();
        // strings shorter than two characters get their first character masked
        if (chars.length < 2) {
            chars[0] ^= 34;
        }
        return chars;
    }

    private static String decodeStrings(char[] chars) {
        int ix = 0;
        // each character is XORed with a key that repeats every five characters
        do {
            char key;
            switch (ix % 5) {
                case 0:
                    key = 85;
                    break;

                case 1:
                    key = 86;
                    break;

                case 2:
                    key = 78;
                    break;

                case 3:
                    key = 69;
                    break;

                default:
                    key = 34;
            }
            chars[ix] = (char) (chars[ix] ^ key);
            ix++;
        } while (ix < chars.length);

        return new String(chars).intern();
    }
}
