package com.heytap.httpdns.command;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GslbMachineTest {

    private static List<Integer> codes(List<CommandInfo> commands) {
        List<Integer> result = new ArrayList<>();
        for (CommandInfo info : commands) {
            result.add(info.getCmd());
        }
        return result;
    }

    @Test
    public void forceLocalDnsDropsQueuedHostCommandsUntilResumed() {
        GslbMachine machine = new GslbMachine(10L, 10L, "api.example.test", true);
        machine.addCommand(new CommandInfo(1, 9L, null));   // not newer than the stored version
        machine.addCommand(new CommandInfo(1, 11L, null));
        machine.addCommand(new CommandInfo(2, 12L, null));
        machine.addCommand(new CommandInfo(3, 13L, null));  // ignored while local DNS is forced
        machine.addCommand(new CommandInfo(6, 14L, null));
        machine.addCommand(new CommandInfo(3, 15L, null));
        machine.addCommand(new CommandInfo(5, 11L, null));

        assertEquals(List.of(2, 6, 3), codes(machine.getHostCommands()));
        assertEquals(List.of(5), codes(machine.getGlobalCommands()));
    }
}
